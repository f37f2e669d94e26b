package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.GoodsInfo;

/**
 * List response typed to GoodsInfo items; everything else comes from BaseResponse.
 */
public class CouponsResponse extends BaseResponse<GoodsInfo> {
}
