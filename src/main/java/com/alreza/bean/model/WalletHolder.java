/*
 * A BaseResponse typed with MallItem, adding no further members.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.MallItem;

public class WalletHolder extends BaseResponse<MallItem> {
}
