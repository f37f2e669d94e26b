package com.alreza.bean.list;

import com.alreza.bean.resp.RechargeBean;

/**
 * List response typed to RechargeBean items; everything else comes from CommonListBean.
 */
public class RechargeResponse extends CommonListBean<RechargeBean> {
}
