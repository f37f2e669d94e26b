package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.BannerItem;

/**
 * List response typed to BannerItem items; everything else comes from BaseResponse.
 */
public class BannerResponse extends BaseResponse<BannerItem> {
}
