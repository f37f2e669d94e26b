package com.alreza.bean.list;

import com.alreza.bean.resp.DollBean;

/**
 * List response typed to DollBean items; everything else comes from CommonListBean.
 */
public class DollResponse extends CommonListBean<DollBean> {
}
