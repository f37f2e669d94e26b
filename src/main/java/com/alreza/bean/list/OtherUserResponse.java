package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.MemberMessage;

/**
 * List response typed to MemberMessage items; everything else comes from BaseResponse.
 */
public class OtherUserResponse extends BaseResponse<MemberMessage> {
}
