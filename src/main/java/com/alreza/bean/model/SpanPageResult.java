package com.alreza.bean.model;

import com.alreza.bean.resp.RoomItem;

/**
 * Page of rooms; the span from BaseResponse gives the column count of the room grid.
 */
public class SpanPageResult extends BaseResponse<RoomItem> {
}
