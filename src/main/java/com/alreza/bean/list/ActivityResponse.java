package com.alreza.bean.list;

import com.alreza.bean.resp.ActivityCenterBean;

/**
 * List response typed to ActivityCenterBean items; everything else comes from CommonListBean.
 */
public class ActivityResponse extends CommonListBean<ActivityCenterBean> {
}
