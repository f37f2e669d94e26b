/*
 * Specialises BaseResponse to ActivityItem and declares nothing more.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.ActivityItem;

public class LevelHolder extends BaseResponse<ActivityItem> {
}
