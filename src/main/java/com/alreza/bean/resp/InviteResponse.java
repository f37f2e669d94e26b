package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * The user's invitation code.
 */
public class InviteResponse extends BaseEvent {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
