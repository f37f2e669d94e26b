package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.BindResponse;

/**
 * Despite its name, this response holds BindResponse items; the rest comes from BaseResponse.
 */
public class SecuritieResponse extends BaseResponse<BindResponse> {
}
