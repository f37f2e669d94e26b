// Stand-in for the QQ wallet openpay SDK class com.tencent.mobileqq.openpay.data.pay.PayResponse.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Answer to a PayApi request.
 */
public class PayResponse extends BaseResponse {
}
