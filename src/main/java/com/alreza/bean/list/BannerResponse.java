package com.alreza.bean.list;

import com.alreza.bean.resp.BannerBean;

/**
 * List response typed to BannerBean items; everything else comes from CommonListBean.
 */
public class BannerResponse extends CommonListBean<BannerBean> {
}
