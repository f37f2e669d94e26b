package com.alreza.bean.list;

/**
 * Items are plain strings, not beans; everything else comes from CommonListBean.
 */
public class SendTipResponse extends CommonListBean<String> {
}
