package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.AddressBean;

/**
 * List response typed to AddressBean items; everything else comes from BaseResponse.
 */
public class AddressResponse extends BaseResponse<AddressBean> {
}
