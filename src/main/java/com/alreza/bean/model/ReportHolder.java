/*
 * A BaseResponse parameterised with DollBean, adding no further members.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.DollBean;

public class ReportHolder extends BaseResponse<DollBean> {
}
