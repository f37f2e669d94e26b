/*
 * Callback contract for third-party login results, with one method per login provider, each
 * receiving that provider's user-info bean.
 */
package com.core.lib.share.interfaces;

import com.core.lib.share.bean.QqUserInfo;
import com.core.lib.share.bean.SinaUserInfo;
import com.core.lib.share.bean.WeixinUserInfo;

public interface LoginInterface {
    void loginWeixing(WeixinUserInfo weixinData);
    void loginQq(QqUserInfo qqData);
    void loginSina(SinaUserInfo sinaData);
}
