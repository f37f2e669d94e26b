/*
 * A BaseResponse typed with MemberMessage, with nothing else declared.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.MemberMessage;

public class CommentHolder extends BaseResponse<MemberMessage> {
}
