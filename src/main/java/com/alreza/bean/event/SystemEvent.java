/*
 * Carries one ServerStatusBean, held as systemBean, as a BaseEvent; the constructor stores the
 * reference as given and setSystemBean can replace it later.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.ServerStatusBean;

public class SystemEvent extends BaseEvent {
    private ServerStatusBean systemBean;

    public SystemEvent(ServerStatusBean systemBean) {
        this.systemBean = systemBean;
    }

    public ServerStatusBean getSystemBean() {
        return systemBean;
    }

    public void setSystemBean(ServerStatusBean systemBean) {
        this.systemBean = systemBean;
    }
}
