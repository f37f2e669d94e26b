package com.alreza.common.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alreza.common.util.RxStreamHelper;

import io.reactivex.FlowableEmitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RxStreamHelper runs a TaskCallback's work off the main thread and hands its items and its
 * completion to the main thread, in that order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskCallbackTest {

    @Test
    public void workRunsInTheBackgroundThenItemsAndCompletionOnTheMainThread() throws Exception {
        final Thread mainThread = Thread.currentThread();
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final boolean[] workOnMain = {true};
        final boolean[] hooksOnMain = {true};

        new RxStreamHelper<String>().subscribeWithCallback(new TaskCallback<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                workOnMain[0] = Thread.currentThread() == mainThread;
                events.add("work");
                emitter.onNext("item");
                emitter.onComplete();
            }

            @Override
            public void onNext(String item) {
                hooksOnMain[0] &= Thread.currentThread() == mainThread;
                events.add("next:" + item);
            }

            @Override
            public void onComplete() {
                hooksOnMain[0] &= Thread.currentThread() == mainThread;
                events.add("complete");
            }
        });

        long deadline = System.currentTimeMillis() + 5000;
        while (!events.contains("complete") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(java.util.Arrays.asList("work", "next:item", "complete"), events);
        assertFalse("work must not run on the main thread", workOnMain[0]);
        assertTrue("onNext and onComplete must run on the main thread", hooksOnMain[0]);
    }
}
