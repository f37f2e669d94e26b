package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.RechargeBean;

/**
 * List response typed to RechargeBean items; everything else comes from BaseResponse.
 */
public class RechargeResponse extends BaseResponse<RechargeBean> {
}
