// Stand-in for the Umeng share SDK enum com.umeng.socialize.bean.SHARE_MEDIA.
package com.umeng.socialize.bean;

/**
 * Platforms to sign in with or share to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    QQ,
    SINA
}
