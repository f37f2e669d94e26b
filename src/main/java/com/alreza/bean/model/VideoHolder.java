/*
 * Fixes BaseResponse to carry BannerItem; nothing else is declared.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.BannerItem;

public class VideoHolder extends BaseResponse<BannerItem> {
}
