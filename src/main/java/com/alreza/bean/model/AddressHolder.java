/*
 * Binds BaseResponse to TradeRecord with no members of its own.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.TradeRecord;

public class AddressHolder extends BaseResponse<TradeRecord> {
}
