package com.alreza.bean.list;

import com.alreza.bean.resp.RechargeItemBean;

/**
 * List response typed to RechargeItemBean items; everything else comes from CommonListBean.
 */
public class RechargeItemResponse extends CommonListBean<RechargeItemBean> {
}
