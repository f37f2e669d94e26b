package com.alreza.bean.list;

import com.alreza.bean.resp.RoomListStatusBean;

/**
 * List response typed to RoomListStatusBean items; everything else comes from CommonListBean.
 */
public class RoomListStatusResponse extends CommonListBean<RoomListStatusBean> {
}
