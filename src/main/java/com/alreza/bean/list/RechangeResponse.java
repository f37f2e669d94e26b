package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.ExchangeItem;

/**
 * List response typed to ExchangeItem items; everything else comes from BaseResponse.
 */
public class RechangeResponse extends BaseResponse<ExchangeItem> {
}
