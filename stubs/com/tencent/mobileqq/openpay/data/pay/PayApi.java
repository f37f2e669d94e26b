// Stand-in for the QQ wallet openpay SDK class com.tencent.mobileqq.openpay.data.pay.PayApi.
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

/**
 * A QQ wallet payment request, filled from the order the app's server made.
 */
public class PayApi {

    public String appId;
    /** The app's order id. */
    public String serialNumber;
    /** URL scheme QQ returns to after paying. */
    public String callbackScheme;
    public String bargainorId;
    public String tokenId;
    public String nonce;
    public long timeStamp;
    public String pubAcc;
    public String pubAccHint;
    public String sig;
    public String sigType;

    /**
     * True when every field a payment needs is set.
     */
    public boolean checkParams() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(serialNumber)
                && !TextUtils.isEmpty(callbackScheme) && !TextUtils.isEmpty(bargainorId)
                && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(nonce) && timeStamp > 0
                && !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(sigType);
    }
}
