/*
 * Binds BaseResponse to GameRoomBean and declares nothing further.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.GameRoomBean;

public class OrderHolder extends BaseResponse<GameRoomBean> {
}
