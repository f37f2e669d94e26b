/*
 * Binds BaseResponse to RoomUpdate; nothing else is declared here.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.RoomUpdate;

public class MallHolder extends BaseResponse<RoomUpdate> {
}
