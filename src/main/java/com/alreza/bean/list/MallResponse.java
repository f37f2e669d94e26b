package com.alreza.bean.list;

import com.alreza.bean.resp.MallBean;

/**
 * List response typed to MallBean items; everything else comes from CommonListBean.
 */
public class MallResponse extends CommonListBean<MallBean> {
}
