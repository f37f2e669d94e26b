package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.FriendBean;

/**
 * List response typed to FriendBean items; everything else comes from BaseResponse.
 */
public class FriendResponse extends BaseResponse<FriendBean> {
}
