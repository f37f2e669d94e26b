/*
 * A BaseResponse typed with Delivery, adding no fields or methods.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.Delivery;

public class LogisticsHolder extends BaseResponse<Delivery> {
}
