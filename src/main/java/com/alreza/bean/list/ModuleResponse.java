package com.alreza.bean.list;

import com.alreza.bean.resp.ModuleBean;

/**
 * List response typed to ModuleBean items; everything else comes from CommonListBean.
 */
public class ModuleResponse extends CommonListBean<ModuleBean> {
}
