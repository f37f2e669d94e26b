// Stand-in for the QQ wallet openpay SDK interface com.tencent.mobileqq.openpay.api.IOpenApiListener.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Gets the answers found by IOpenApi.handleIntent.
 */
public interface IOpenApiListener {

    void onOpenResponse(BaseResponse response);
}
