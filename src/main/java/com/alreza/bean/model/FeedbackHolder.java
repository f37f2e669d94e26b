/*
 * A BaseResponse parameterised with OrderInfo and no extra members.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.OrderInfo;

public class FeedbackHolder extends BaseResponse<OrderInfo> {
}
