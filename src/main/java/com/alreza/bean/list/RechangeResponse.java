package com.alreza.bean.list;

import com.alreza.bean.resp.RechangeBean;

/**
 * List response typed to RechangeBean items; everything else comes from CommonListBean.
 */
public class RechangeResponse extends CommonListBean<RechangeBean> {
}
