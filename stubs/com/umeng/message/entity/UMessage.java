// Stand-in for the Umeng push SDK class com.umeng.message.entity.UMessage.
package com.umeng.message.entity;

/**
 * A push message. None ever arrives here: Umeng push is not rebuilt.
 */
public class UMessage {

    /** Content of a custom (non-notification) message. */
    public String custom;
    /** Which notification style the sender asked for. */
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
}
