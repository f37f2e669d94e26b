package com.alreza.bean.list;

import com.alreza.bean.resp.AdsBean;

/**
 * List response typed to AdsBean items; everything else comes from CommonListBean.
 */
public class AdsBeanResponse extends CommonListBean<AdsBean> {
}
