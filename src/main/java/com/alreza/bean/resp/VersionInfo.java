package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Latest app version: version name, download url and type (2 = forced update). Also posted on the
 * bus after the friend list is refreshed.
 */
public class VersionInfo extends BaseEvent {
    private String version;
    private int type;
    private String download;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
