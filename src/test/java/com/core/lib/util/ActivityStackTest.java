package com.core.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.core.lib.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ActivityStackTest {

    public static class OtherActivity extends Activity {
    }

    @Test
    public void lastAddedIsOnTopUntilRemoved() {
        ActivityStack stack = ActivityStack.getInstance();
        int before = stack.size(); // the stack outlives earlier tests in this class loader
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(OtherActivity.class).get();

        stack.add(first);
        stack.add(second);
        assertSame(second, stack.currentActivity());
        assertTrue(stack.isTop(OtherActivity.class));
        assertTrue(stack.contains(Activity.class));
        assertEquals(before + 2, stack.size());

        stack.remove(second);
        assertSame(first, stack.getTopActivity());
        assertFalse(stack.hasActivity(OtherActivity.class));

        stack.remove(first);
        assertFalse(stack.contains(Activity.class) && stack.currentActivity() == first);
        assertEquals(before, stack.size());
    }
}
