package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.DollItem2;

/**
 * List response typed to DollItem2 items; everything else comes from BaseResponse.
 */
public class RankResponse extends BaseResponse<DollItem2> {
}
