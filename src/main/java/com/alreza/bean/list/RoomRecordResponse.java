package com.alreza.bean.list;

import com.alreza.bean.resp.RoomRecordBean;

/**
 * List response typed to RoomRecordBean items; everything else comes from CommonListBean.
 */
public class RoomRecordResponse extends CommonListBean<RoomRecordBean> {
}
