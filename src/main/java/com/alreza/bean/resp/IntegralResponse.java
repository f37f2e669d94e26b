package com.alreza.bean.resp;

import com.alreza.bean.list.CommonListBean;

/**
 * Adds nothing of its own; it only fixes the element type of CommonListBean to IntegralBean.
 */
public class IntegralResponse extends CommonListBean<IntegralBean>
{
}
