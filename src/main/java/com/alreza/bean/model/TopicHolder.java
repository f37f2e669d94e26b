/*
 * Specialises BaseResponse to ComplaintReason and adds no fields or methods.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.ComplaintReason;

public class TopicHolder extends BaseResponse<ComplaintReason> {
}
