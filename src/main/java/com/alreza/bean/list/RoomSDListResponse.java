package com.alreza.bean.list;

import com.alreza.bean.resp.RoomSDListBean;

/**
 * List response typed to RoomSDListBean items; everything else comes from CommonListBean.
 */
public class RoomSDListResponse extends CommonListBean<RoomSDListBean> {
}
