package com.alreza.bean.list;

import com.alreza.bean.resp.NewDollBean;

/**
 * List response typed to NewDollBean items; everything else comes from CommonListBean.
 */
public class NewDollResponse extends CommonListBean<NewDollBean> {
}
