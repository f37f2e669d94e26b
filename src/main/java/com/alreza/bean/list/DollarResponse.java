package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.DollarBean;

/**
 * List response typed to DollarBean items; everything else comes from BaseResponse.
 */
public class DollarResponse extends BaseResponse<DollarBean> {
}
