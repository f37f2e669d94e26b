package com.alreza.bean.list;

import com.alreza.bean.resp.RankBean;

/**
 * List response typed to RankBean items; everything else comes from CommonListBean.
 */
public class RankResponse extends CommonListBean<RankBean> {
}
