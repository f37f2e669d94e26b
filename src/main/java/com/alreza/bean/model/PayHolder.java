/*
 * Fixes BaseResponse's type parameter to ModuleBean; adds nothing else.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.ModuleBean;

public class PayHolder extends BaseResponse<ModuleBean> {
}
