package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.RoomUpdate;

/**
 * List response typed to RoomUpdate items; everything else comes from BaseResponse.
 */
public class RoomListStatusResponse extends BaseResponse<RoomUpdate> {
}
