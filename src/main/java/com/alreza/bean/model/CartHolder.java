/*
 * Binds BaseResponse to TaskPageBean; no fields or methods are added.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.TaskPageBean;

public class CartHolder extends BaseResponse<TaskPageBean> {
}
