// Stand-in for the Umeng share SDK class com.umeng.socialize.weixin.view.WXCallbackActivity, the
// screen WeChat returns to after a sign-in or share. Umeng is not rebuilt and never sends anyone
// to WeChat, so there is never a result to take: the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's wxapi.WXEntryActivity.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
