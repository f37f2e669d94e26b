/*
 * A BaseResponse parameterised with UserMessageBean and nothing more.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.UserMessageBean;

public class NoticeHolder extends BaseResponse<UserMessageBean> {
}
