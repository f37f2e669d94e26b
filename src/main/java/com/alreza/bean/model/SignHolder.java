/*
 * A BaseResponse typed with DollItem and declaring nothing further.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.DollItem;

public class SignHolder extends BaseResponse<DollItem> {
}
