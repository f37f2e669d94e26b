package com.alreza.bean.list;

import com.alreza.bean.resp.SysUserBean;

/**
 * List response typed to SysUserBean items; everything else comes from CommonListBean.
 */
public class SysUserResponse extends CommonListBean<SysUserBean> {
}
