/*
 * Specialises BaseResponse to ActivityCenterItem and declares nothing more.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.ActivityCenterItem;

public class BannerHolder extends BaseResponse<ActivityCenterItem> {
}
