package com.alreza.bean.list;

import com.alreza.bean.resp.GiveDollsValueBean;

/**
 * List response typed to GiveDollsValueBean items; everything else comes from CommonListBean.
 */
public class GiveDollsValueResponse extends CommonListBean<GiveDollsValueBean> {
}
