// Stand-in for the QQ wallet openpay SDK interface com.tencent.mobileqq.openpay.api.IOpenApi.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Sends requests to QQ (execApi) and reads its answers from the intents the app is started with
 * (handleIntent).
 */
public interface IOpenApi {

    /**
     * Hands the answer carried by the intent, if any, to the listener.
     *
     * @return true when the intent carried an answer
     */
    boolean handleIntent(Intent intent, IOpenApiListener listener);

    /**
     * Sends the request.
     *
     * @return false when it could not be sent
     */
    boolean execApi(PayApi api);
}
