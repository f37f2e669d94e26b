package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.ActivityCenterItem;

/**
 * List response typed to ActivityCenterItem items; everything else comes from BaseResponse.
 */
public class ActivityResponse extends BaseResponse<ActivityCenterItem> {
}
