package com.alreza.bean.resp;

import com.alreza.bean.model.BaseResponse;

/**
 * Adds nothing of its own; it only fixes the element type of BaseResponse to IntegralBean.
 */
public class IntegralResponse extends BaseResponse<IntegralBean>
{
}
