/*
 * Binds BaseResponse to GoodsInfo and declares nothing further.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.GoodsInfo;

public class DollHolder extends BaseResponse<GoodsInfo> {
}
