package com.alreza.bean.list;

import com.alreza.bean.resp.FriendBean;

/**
 * List response typed to FriendBean items; everything else comes from CommonListBean.
 */
public class FriendResponse extends CommonListBean<FriendBean> {
}
