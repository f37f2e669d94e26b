/*
 * System event wrapping a single SystemBean that is given at construction and can be replaced
 * through the setter; a receiver gets whatever was passed, null included.
 */
package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.SystemBean;

/**
 * 系统
 */
public class SystemRxBus extends BaseEvent {
    private SystemBean systemBean;

    public SystemRxBus(SystemBean systemBean) {
        this.systemBean = systemBean;
    }

    public SystemBean getSystemBean() {
        return systemBean;
    }

    public void setSystemBean(SystemBean systemBean) {
        this.systemBean = systemBean;
    }
}
