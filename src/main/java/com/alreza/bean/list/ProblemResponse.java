package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.ComplaintReason;

/**
 * List response typed to ComplaintReason items; everything else comes from BaseResponse.
 */
public class ProblemResponse extends BaseResponse<ComplaintReason> {
}
