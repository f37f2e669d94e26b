package com.alreza.bean.list;

import com.alreza.bean.resp.GameBean;

/**
 * List response typed to GameBean items; everything else comes from CommonListBean.
 */
public class GameResponse extends CommonListBean<GameBean> {
}
