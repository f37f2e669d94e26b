package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.NotificationMessage;

/**
 * List response typed to NotificationMessage items; everything else comes from BaseResponse.
 */
public class MessageResponse extends BaseResponse<NotificationMessage> {
}
