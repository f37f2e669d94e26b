package com.alreza.bean.list;

import com.alreza.bean.resp.ProblemBean;

/**
 * List response typed to ProblemBean items; everything else comes from CommonListBean.
 */
public class ProblemResponse extends CommonListBean<ProblemBean> {
}
