// Stand-in for the QQ wallet openpay SDK class com.tencent.mobileqq.openpay.api.OpenApiFactory.
// QQ wallet is not rebuilt and there is no QQ app here: every payment is answered unpaid
// (PayResponse.retCode RET_NOT_AVAILABLE). Only a test may make it answer otherwise
// (setPayRetCodeForTest).
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * Makes the IOpenApi of an app id.
 */
public class OpenApiFactory {

    /** retCode of a payment that could not be made: QQ wallet is not available. */
    static final int RET_NOT_AVAILABLE = -100;

    private static Integer testRetCode;

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new OpenApi();
    }

    /**
     * For tests only: the retCode every payment answers from now on; null restores the unpaid
     * answer.
     */
    @VisibleForTesting
    public static synchronized void setPayRetCodeForTest(Integer retCode) {
        testRetCode = retCode;
    }

    private static synchronized Integer getTestRetCode() {
        return testRetCode;
    }

    /**
     * Answers a payment from this class's own state alone: an intent from outside is never read
     * as an answer.
     */
    private static final class OpenApi implements IOpenApi {

        private IOpenApiListener listener;

        /**
         * Remembers the listener; no intent carries an answer of this stand-in.
         */
        @Override
        public boolean handleIntent(Intent intent, IOpenApiListener listener) {
            this.listener = listener;
            return false;
        }

        /**
         * Answers on the main thread, to the listener given to handleIntent last.
         */
        @Override
        public boolean execApi(PayApi api) {
            if (api == null || !api.checkParams()) {
                return false;
            }
            Integer retCode = getTestRetCode();
            final PayResponse response = new PayResponse();
            response.retCode = retCode != null ? retCode : RET_NOT_AVAILABLE;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onOpenResponse(response);
                    }
                }
            });
            return true;
        }
    }
}
