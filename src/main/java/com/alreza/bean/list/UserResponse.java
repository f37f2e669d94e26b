package com.alreza.bean.list;

import com.alreza.bean.resp.UserBean;

/**
 * List response typed to UserBean items; everything else comes from CommonListBean.
 */
public class UserResponse extends CommonListBean<UserBean> {
}
