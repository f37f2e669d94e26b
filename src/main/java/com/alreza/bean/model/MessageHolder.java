/*
 * Fixes BaseResponse to carry ChargeRecord and adds no members.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.ChargeRecord;

public class MessageHolder extends BaseResponse<ChargeRecord> {
}
