/*
 * Convenience factories that build a DelayTask or AsynTask, start it immediately, and return it so
 * the caller keeps a handle.
 */
package com.core.lib.helper;

import com.core.lib.wiget.AsynTask;
import com.core.lib.wiget.DelayTask;

public class DelayTaskHelper {

    public static DelayTask doDelayTask(int perSecond, DelayTask.OnDelayExecuteListener listener) {
        // The single-interval overload passes 0 as max to the three-argument form.
        return doDelayTask(perSecond, 0, listener);
    }

    public static DelayTask doDelayTask(int perSecond, int max, DelayTask.OnDelayExecuteListener listener) {
        DelayTask beKickedOutTask = new DelayTask(perSecond, max, listener);
        beKickedOutTask.start();
        return beKickedOutTask;
    }

    public static AsynTask doAsynTask(AsynTask.OnAsynExecuteListener listener) {
        AsynTask task = new AsynTask(listener);
        task.start();
        return task;
    }
}
