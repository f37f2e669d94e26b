package com.alreza.bean.list;

import com.alreza.bean.resp.CoinBean;

/**
 * List response typed to CoinBean items; everything else comes from CommonListBean.
 */
public class CoinResponse extends CommonListBean<CoinBean> {
}
