package com.alreza.bean.list;

import com.alreza.bean.resp.AddressBean;

/**
 * List response typed to AddressBean items; everything else comes from CommonListBean.
 */
public class AddressResponse extends CommonListBean<AddressBean> {
}
