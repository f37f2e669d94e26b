package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.ChargeRecord;

/**
 * List response typed to ChargeRecord items; everything else comes from BaseResponse.
 */
public class RechargeItemResponse extends BaseResponse<ChargeRecord> {
}
