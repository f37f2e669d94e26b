package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.UserBean;

/**
 * List response typed to UserBean items; everything else comes from BaseResponse.
 */
public class UserResponse extends BaseResponse<UserBean> {
}
