package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.ModuleBean;

/**
 * List response typed to ModuleBean items; everything else comes from BaseResponse.
 */
public class ModuleResponse extends BaseResponse<ModuleBean> {
}
