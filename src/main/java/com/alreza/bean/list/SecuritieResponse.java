package com.alreza.bean.list;

import com.alreza.bean.resp.RedEnvelopeBean;

/**
 * Despite its name, this response holds RedEnvelopeBean items; the rest comes from CommonListBean.
 */
public class SecuritieResponse extends CommonListBean<RedEnvelopeBean> {
}
