package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.RecommendUser;

/**
 * List response typed to RecommendUser items; everything else comes from BaseResponse.
 */
public class NearUserResponse extends BaseResponse<RecommendUser> {
}
