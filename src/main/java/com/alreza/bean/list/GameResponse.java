package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.ActivityItem;

/**
 * List response typed to ActivityItem items; everything else comes from BaseResponse.
 */
public class GameResponse extends BaseResponse<ActivityItem> {
}
