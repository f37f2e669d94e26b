package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;

/**
 * Items are plain strings, not beans; everything else comes from BaseResponse.
 */
public class SendTipResponse extends BaseResponse<String> {
}
