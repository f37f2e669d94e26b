package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.DollItem;

/**
 * List response typed to DollItem items; everything else comes from BaseResponse.
 */
public class GiveDollsValueResponse extends BaseResponse<DollItem> {
}
