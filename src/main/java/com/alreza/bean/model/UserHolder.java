/*
 * Binds BaseResponse to AddressBean with no members of its own.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.AddressBean;

public class UserHolder extends BaseResponse<AddressBean> {
}
