/*
 * Holds three strings, two flags and a map from String keys to EventTrackBean values as a
 * BaseEvent, all stored and returned exactly as given.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.Map;

public class InMoBiAdsBean extends BaseEvent
{
    private String beaconUrl;
    /**
     * isApp and openExternal default to false, so an absent flag reads the same as an explicit
     * false.
     */
    private boolean isApp;
    private String landingPage;
    private boolean openExternal;
    private String pubContent;
    /**
     * The map is kept by reference, not copied, so entries added or removed through
     * getEventTracking change this bean; it is null until setEventTracking runs.
     */
    private Map<String, EventTrackBean> eventTracking;

    public String getBeaconUrl()
    {
        return beaconUrl;
    }

    public void setBeaconUrl(String beaconUrl)
    {
        this.beaconUrl = beaconUrl;
    }

    public boolean isApp()
    {
        return isApp;
    }

    public void setApp(boolean app)
    {
        isApp = app;
    }

    public String getLandingPage()
    {
        return landingPage;
    }

    public void setLandingPage(String landingPage)
    {
        this.landingPage = landingPage;
    }

    public boolean isOpenExternal()
    {
        return openExternal;
    }

    public void setOpenExternal(boolean openExternal)
    {
        this.openExternal = openExternal;
    }

    public String getPubContent()
    {
        return pubContent;
    }

    public void setPubContent(String pubContent)
    {
        this.pubContent = pubContent;
    }

    public Map<String, EventTrackBean> getEventTracking()
    {
        return eventTracking;
    }

    public void setEventTracking(Map<String, EventTrackBean> eventTracking)
    {
        this.eventTracking = eventTracking;
    }
}
