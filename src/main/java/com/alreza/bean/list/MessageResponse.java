package com.alreza.bean.list;

import com.alreza.bean.resp.MessageBean;

/**
 * List response typed to MessageBean items; everything else comes from CommonListBean.
 */
public class MessageResponse extends CommonListBean<MessageBean> {
}
