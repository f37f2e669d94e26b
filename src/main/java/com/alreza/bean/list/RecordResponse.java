package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.GrabRecord;

/**
 * List response typed to GrabRecord items; everything else comes from BaseResponse.
 */
public class RecordResponse extends BaseResponse<GrabRecord> {
}
