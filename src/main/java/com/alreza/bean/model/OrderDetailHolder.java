/*
 * Specialises BaseResponse to NotificationMessage without any added members.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.NotificationMessage;

public class OrderDetailHolder extends BaseResponse<NotificationMessage> {
}
