/*
 * Fixes BaseResponse's type parameter to DollItem2 and adds nothing else.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.DollItem2;

public class ActivityHolder extends BaseResponse<DollItem2> {
}
