package com.alreza.bean.list;

import com.alreza.bean.resp.RecordBean;

/**
 * List response typed to RecordBean items; everything else comes from CommonListBean.
 */
public class RecordResponse extends CommonListBean<RecordBean> {
}
