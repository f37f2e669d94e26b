/*
 * Fixes BaseResponse to carry GrabRecord; nothing else is declared.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.GrabRecord;

public class SearchHolder extends BaseResponse<GrabRecord> {
}
