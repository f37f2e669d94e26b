package com.alreza.bean.list;

import com.alreza.bean.resp.NearUserBean;

/**
 * List response typed to NearUserBean items; everything else comes from CommonListBean.
 */
public class NearUserResponse extends CommonListBean<NearUserBean> {
}
