package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.AdBean;

/**
 * List response typed to AdBean items; everything else comes from BaseResponse.
 */
public class AdsBeanResponse extends BaseResponse<AdBean> {
}
