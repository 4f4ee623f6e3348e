/*
 * Covers static helpers from the utils package. These are SPUtil storing values with defaults,
 * SPUtilImpl's ad-pause and daily-count rules built on those stored values, SignUtil.sign,
 * DateUtils formatting, and StringUtil's phone, count, price and join rules. The expected values
 * are either literals or, for the sign, recomputed with MessageDigest from the same rule.
 */
package com.brisafen.support.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void spUtilKeepsValuesAndGivesDefaultsForMissingKeys() {
        // Missing keys give false, the given default true, 0 and an empty string respectively.
        assertFalse(SPUtil.getBoolean("isAgree"));
        assertTrue(SPUtil.getBoolean("KEY_IS_NEW_INSTALL", true));
        assertEquals(0L, SPUtil.getLong("FreeAdTime"));
        assertEquals("", SPUtil.getString("KEY_LOGIN_TYPE"));
        SPUtil.putBoolean("isAgree", true);
        SPUtil.putLong("FreeAdTime", 1_700_000_000_000L);
        SPUtil.putString("KEY_LOGIN_TYPE", "qq");
        assertTrue(SPUtil.getBoolean("isAgree"));
        // The stored value wins over the default 5.
        assertEquals(1_700_000_000_000L, SPUtil.getLong("FreeAdTime", 5));
        assertEquals("qq", SPUtil.getString("KEY_LOGIN_TYPE"));
    }

    @Test
    public void adPauseAndTodayCountComeFromStoredValues() {
        // With no end time stored, ads may load. An end time one minute in the future blocks them.
        assertTrue(SPUtilImpl.isTimeCanLoadAd());
        SPUtil.putLong(SPUtilImpl.KEY_AD_MITIGATE_END_TIME, System.currentTimeMillis() + 60_000);
        assertFalse(SPUtilImpl.isTimeCanLoadAd());
        SPUtil.putLong(SPUtilImpl.KEY_AD_VIDEO_MITIGATE_COUNT, 3);
        SPUtil.putString(SPUtilImpl.KEY_AD_VIDEO_MITIGATE_DATE, "2000-01-01");
        // A count stored under a date other than today reads as 0. Restamped with today's
        // yyyy-MM-dd date, the same count reads back as 3.
        assertEquals(0, SPUtilImpl.getTodayAdVideoMitigateCount());
        SPUtil.putString(SPUtilImpl.KEY_AD_VIDEO_MITIGATE_DATE, DateUtils.parseMillisecondToString(System.currentTimeMillis(), "yyyy-MM-dd"));
        assertEquals(3, SPUtilImpl.getTodayAdVideoMitigateCount());
    }

    @Test
    public void signIsMd5OfSortedNonEmptyEntries() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("mobile", "13800000000");
        params.put("empty", "");
        params.put("app", "evn");
        // The expected sign drops entries with empty values, sorts the rest by key, joins them as
        // key=value with '&', and takes the MD5 of that string. The format %032x writes it as 32
        // hex digits and keeps leading zeros.
        String expected = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("app=evn&mobile=13800000000".getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, SignUtil.sign(params));
        Map<String, String> reordered = new HashMap<>();
        reordered.put("app", "evn");
        reordered.put("mobile", "13800000000");
        // A HashMap filled in a different order gives the same sign, so the input map's order does
        // not matter.
        assertEquals(expected, SignUtil.sign(reordered));
    }

    @Test
    public void datesFormatByPatternAndMonthsByNumber() {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, milliseconds included, so the set fields alone decide the
        // formatted time.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 7, 8, 9);
        assertEquals("2024-03-05 07:08:09", DateUtils.parseMillisecondToString(c.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
        assertEquals("Jan", DateUtils.getEnMonthByNumber(1));
        assertEquals("Dec", DateUtils.getEnMonthByNumber(12));
        // 13 lies outside 1 to 12 and gives an empty string.
        assertEquals("", DateUtils.getEnMonthByNumber(13));
        assertTrue(DateUtils.formatTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void stringRulesForPhonesCountsAndPrices() {
        assertTrue(StringUtil.isPhoneNum("13912345678"));
        // A second digit of 2 is rejected, and ten digits are too few.
        assertFalse(StringUtil.isPhoneNum("12912345678"));
        assertFalse(StringUtil.isPhoneNum("1391234567"));
        assertEquals("9999字", StringUtil.getNovelCount(9999));
        // 9999 stays a whole number, while 123456 is shown in units of ten thousand with one
        // decimal, giving 12.3 followed by the unit suffix.
        assertEquals("12.3万字", StringUtil.getNovelCount(123456));
        assertEquals("6.00", StringUtil.getTwoDecimalsValue(6));
        // The parts are joined with the given separator, with none at the end.
        assertEquals("1|2|3", StringUtil.jointIdSplitWithChar(java.util.Arrays.asList("1", "2", "3"), '|'));
    }
}
