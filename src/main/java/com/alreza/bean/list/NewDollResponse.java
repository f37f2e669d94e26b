package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.Delivery;

/**
 * List response typed to Delivery items; everything else comes from BaseResponse.
 */
public class NewDollResponse extends BaseResponse<Delivery> {
}
