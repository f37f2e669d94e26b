package com.alreza.bean.list;

import com.alreza.bean.resp.OtherUserBean;

/**
 * List response typed to OtherUserBean items; everything else comes from CommonListBean.
 */
public class OtherUserResponse extends CommonListBean<OtherUserBean> {
}
