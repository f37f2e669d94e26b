/*
 * Returns the channel_name string resource, or the name that ChannelReader reads from the app when
 * that resource is empty.
 */
package com.alreza.common.util;

import com.channel.reader.ChannelReader;
import com.core.lib.base.BaseApplication;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;

public class ChannelHelper {

    public static String getChannelName() {
        String temp = BaseApplication.getInstance().getString(R.string.channel_name);
        if (ObjectUtils.isEmpty(temp)) {
            return ChannelReader.getChannel(BaseApplication.getInstance());
        }
        return temp;
    }
}
