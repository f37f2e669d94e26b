package com.core.lib.share.interfaces;

import com.core.lib.share.bean.QqData;
import com.core.lib.share.bean.SinaData;
import com.core.lib.share.bean.WeixinData;

/**
 * Callbacks that receive each social platform's data for a login.
 */
public interface LoginInterface {
    void loginWeixing(WeixinData weixinData);
    void loginQq(QqData qqData);
    void loginSina(SinaData sinaData);
}
