/*
 * Fixes BaseResponse to carry AdBean and adds no members.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.AdBean;

public class ChatHolder extends BaseResponse<AdBean> {
}
