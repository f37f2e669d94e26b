/*
 * A BaseResponse parameterised with FriendItem, with nothing more added.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.FriendItem;

public class TaskHolder extends BaseResponse<FriendItem> {
}
