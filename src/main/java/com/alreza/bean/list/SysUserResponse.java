package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.ContactInfo;

/**
 * List response typed to ContactInfo items; everything else comes from BaseResponse.
 */
public class SysUserResponse extends BaseResponse<ContactInfo> {
}
