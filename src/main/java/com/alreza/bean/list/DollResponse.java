package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.DollBean;

/**
 * List response typed to DollBean items; everything else comes from BaseResponse.
 */
public class DollResponse extends BaseResponse<DollBean> {
}
