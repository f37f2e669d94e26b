// Stand-in for the QQ wallet openpay SDK class com.tencent.mobileqq.openpay.data.base.BaseResponse.
package com.tencent.mobileqq.openpay.data.base;

/**
 * Answer to a request made with IOpenApi.execApi: retCode 0 is success, -1 user cancel.
 */
public class BaseResponse {

    public int retCode;
}
