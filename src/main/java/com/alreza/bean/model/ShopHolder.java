/*
 * Specialises BaseResponse to OrderBean without adding any members.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.OrderBean;

public class ShopHolder extends BaseResponse<OrderBean> {
}
