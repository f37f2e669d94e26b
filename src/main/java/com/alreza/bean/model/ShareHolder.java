/*
 * Binds BaseResponse to RechargeBean with no members of its own.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.RechargeBean;

public class ShareHolder extends BaseResponse<RechargeBean> {
}
