package com.alreza.bean.list;

import com.alreza.bean.resp.DollarBean;

/**
 * List response typed to DollarBean items; everything else comes from CommonListBean.
 */
public class DollarResponse extends CommonListBean<DollarBean> {
}
