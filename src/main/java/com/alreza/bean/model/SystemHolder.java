/*
 * Binds BaseResponse to TaskSubItemBean and declares no members.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.TaskSubItemBean;

public class SystemHolder extends BaseResponse<TaskSubItemBean> {
}
