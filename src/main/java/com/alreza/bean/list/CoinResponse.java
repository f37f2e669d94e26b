package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.CoinRecordItem;

/**
 * List response typed to CoinRecordItem items; everything else comes from BaseResponse.
 */
public class CoinResponse extends BaseResponse<CoinRecordItem> {
}
