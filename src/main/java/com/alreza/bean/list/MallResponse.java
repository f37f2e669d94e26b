package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.MallItem;

/**
 * List response typed to MallItem items; everything else comes from BaseResponse.
 */
public class MallResponse extends BaseResponse<MallItem> {
}
