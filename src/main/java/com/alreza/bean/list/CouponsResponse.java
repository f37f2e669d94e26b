package com.alreza.bean.list;

import com.alreza.bean.resp.CouponsBean;

/**
 * List response typed to CouponsBean items; everything else comes from CommonListBean.
 */
public class CouponsResponse extends CommonListBean<CouponsBean> {
}
