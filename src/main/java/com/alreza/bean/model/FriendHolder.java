/*
 * Fixes BaseResponse's type parameter to UserProfile; adds nothing else.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.UserProfile;

public class FriendHolder extends BaseResponse<UserProfile> {
}
