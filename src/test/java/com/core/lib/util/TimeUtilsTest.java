package com.core.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

/**
 * Message times from the server are seconds; the chat lists compare them with the day starts and
 * format them with these helpers.
 */
public class TimeUtilsTest {

    private TimeZone saved;

    @Before
    public void useUtc() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void timestampsAreSeconds() {
        assertEquals("2023-11-14 22:13", TimeUtils.format(1700000000L, "yyyy-MM-dd HH:mm"));

        long now = TimeUtils.getTimestamp();
        long today = TimeUtils.getTodayStart();
        assertTrue(today <= now && now < today + 86400);
        assertEquals(today - 86400, TimeUtils.getDaysAgoStart(1));
    }
}
