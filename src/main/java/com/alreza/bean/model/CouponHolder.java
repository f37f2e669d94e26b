/*
 * Specialises BaseResponse to ContactInfo without adding any members.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.ContactInfo;

public class CouponHolder extends BaseResponse<ContactInfo> {
}
