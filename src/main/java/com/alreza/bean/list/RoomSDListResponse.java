package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.GameRoomBean;

/**
 * List response typed to GameRoomBean items; everything else comes from BaseResponse.
 */
public class RoomSDListResponse extends BaseResponse<GameRoomBean> {
}
