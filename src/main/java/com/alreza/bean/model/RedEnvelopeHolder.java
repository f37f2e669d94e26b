/*
 * Binds BaseResponse to BindResponse and adds no fields or methods.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.BindResponse;

public class RedEnvelopeHolder extends BaseResponse<BindResponse> {
}
