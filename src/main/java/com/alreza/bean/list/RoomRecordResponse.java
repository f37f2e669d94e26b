package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.RoomRecordBean;

/**
 * List response typed to RoomRecordBean items; everything else comes from BaseResponse.
 */
public class RoomRecordResponse extends BaseResponse<RoomRecordBean> {
}
