/*
 * Specialises BaseResponse to RecommendUser and declares nothing more.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.RecommendUser;

public class RefundHolder extends BaseResponse<RecommendUser> {
}
