/*
 * Pins TimeUtil.formatDuration's output for millisecond inputs from zero to about two days.
 */
package com.evnevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnevan.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void formatDurationRoundsHoursUpAndSplitsDays() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals("0小时", TimeUtil.INSTANCE.formatDuration(0));
        assertEquals("1小时", TimeUtil.INSTANCE.formatDuration(1_800_000));
        assertEquals("7小时", TimeUtil.INSTANCE.formatDuration(25_000_000));
        assertEquals("1天", TimeUtil.INSTANCE.formatDuration(86_400_000));
        assertEquals("1天1小时", TimeUtil.INSTANCE.formatDuration(90_000_000));
        // 90,061,000 ms is 25 h 1 min 1 s, and the hour part prints as two, so any remainder
        // rounds the hours up; likewise 172,000,000 ms (about 47.8 h) becomes 48 h and prints as
        // two days with no hour part.
        assertEquals("1天2小时", TimeUtil.INSTANCE.formatDuration(90_061_000));
        assertEquals("2天", TimeUtil.INSTANCE.formatDuration(172_000_000));
    }
}
