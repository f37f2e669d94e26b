/*
 * A BaseResponse typed with UserInfoBean, with no members of its own.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.UserInfoBean;

public class ProductHolder extends BaseResponse<UserInfoBean> {
}
