/*
 * Binds BaseResponse to CoinRecordItem with no members of its own.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.CoinRecordItem;

public class GiftHolder extends BaseResponse<CoinRecordItem> {
}
