/*
 * Fixes BaseResponse's type parameter to String; adds nothing else.
 */
package com.alreza.bean.model;

public class StringHolder extends BaseResponse<String> {
}
