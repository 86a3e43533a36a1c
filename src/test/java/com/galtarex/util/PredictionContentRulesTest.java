/*
 * Checks helpers that need no server. ReadxmlByDom turns a prediction XML string into per-type
 * maps and into record rows, SerUtils computes month bounds and adds days, and TimeUtil labels
 * publish times relative to now. The one FEED string drives both XML tests, so changing its
 * attributes affects both.
 */
package com.galtarex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hz.LingLing.ui.R;
import com.umeng.comm.ui.gaolat.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The rules under the prediction lists, records and bills: feed content, hit rates, months, times. */
@RunWith(RobolectricTestRunner.class)
public class PredictionContentRulesTest {

    /**
     * One prediction element with two types. The first type has the jjzj attribute, hot set to 1
     * and two digits inside em tags. The second type has no jjzj and plain content.
     */
    private static final String FEED = "<prediction serial=\"26143\" virtual_buy_count=\"3\" un_prediction=\"0\">"
            + "<type id=\"1\" title=\"一定\" titleTrue=\"1\" jjzj=\"80%\" hot=\"1\" contentType=\"1\">"
            + "<content>头位<em>3</em>二位<em>8</em></content></type>"
            + "<type id=\"2\" title=\"二定\" titleTrue=\"0\" contentType=\"2\"><content>90</content></type>"
            + "</prediction>";

    @Test
    public void feedContentGivesEachTypeWithItsHitRateAndEmphasis() {
        List<Map> types = ReadxmlByDom.readStringXmlOut(FEED);
        assertEquals(2, types.size());
        Map first = types.get(0);
        assertEquals("一定", first.get("title"));
        assertEquals("1", first.get("titleTrue"));
        assertEquals("80%", first.get("jjzj"));
        // With hot set to 1 on the first type, the map's color entry is the hot color resource.
        assertEquals(R.color.pred_jjzj_hot, first.get("color"));
        // The em tags are dropped from the text but kept as positions. 头位 is two characters, so
        // the digit 3 spans offsets 2 to 3. Adding 3 and 二位 brings the digit 8 to offsets 5 to 6,
        // which gives the two ranges "2,3" and "5,6".
        assertEquals("头位3二位8", first.get("string"));
        assertEquals(Arrays.asList("2,3", "5,6"), first.get("stringStyleList"));
        // A type without the jjzj attribute has no jjzj key at all, not an empty value, so callers
        // must test containsKey.
        assertFalse(types.get(1).containsKey("jjzj"));
        assertEquals("2", types.get(1).get("predictionTypeId"));
    }

    @Test
    public void recordHeaderComesFirstAndMarksOnlyAMissingPrediction() {
        // The record form puts a header row for the prediction element before the two type rows,
        // which makes three rows.
        List<Map> rows = ReadxmlByDom.readListStringXmlOut(FEED);
        assertEquals(3, rows.size());
        assertEquals("26143", rows.get(0).get("serial"));
        assertEquals("3", rows.get(0).get("virtual_buy_count"));
        // The key is left out when the value is "0" and added when it is "1", as the next
        // assertion shows.
        assertFalse(rows.get(0).containsKey("un_prediction"));
        assertTrue(ReadxmlByDom.readListStringXmlOut(FEED.replace("un_prediction=\"0\"", "un_prediction=\"1\""))
                .get(0).containsKey("un_prediction"));
        // Input that is not XML and null input both give an empty list rather than an exception.
        assertTrue(ReadxmlByDom.readListStringXmlOut("已购").isEmpty());
        assertTrue(ReadxmlByDom.readStringXmlOut(null).isEmpty());
    }

    @Test
    public void billMonthRunsFromItsFirstDayToTheFirstOfTheNext() {
        Date day = SerUtils.string2Date("2024-02-17", "yyyy-MM-dd");
        // A day in mid-month gives a start at midnight on the first and an end at the last second
        // of the month. In a leap February that last second falls on the 29th.
        assertEquals("2024-02-01 00:00:00", SerUtils.date2string(SerUtils.getMonthStartTime(day), "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2024-02-29 23:59:59", SerUtils.date2string(SerUtils.getMonthEndTime(day), "yyyy-MM-dd HH:mm:ss"));
        // The bill list's end bound, as MyBillInfoActivity takes it.
        assertEquals("2024-03-01", SerUtils.date2string(SerUtils.updateDay(SerUtils.getMonthEndTime(day), 1), "yyyy-MM-dd"));
        // The same one-day step across a year end moves to the first day of the next year.
        assertEquals("2025-01-01", SerUtils.date2string(SerUtils.updateDay(SerUtils.string2Date("2024-12-31", "yyyy-MM-dd"), 1), "yyyy-MM-dd"));
    }

    @Test
    public void publishTimesReadFromNowBackwards() {
        // Labels depend on the clock, so each case counts back from now: 30 seconds gives 刚刚, and
        // five minutes gives 5分钟前.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.getGaolatFormat(now - 30 * 1000L));
        assertEquals("5分钟前", TimeUtil.getGaolatFormat(now - 5 * 60 * 1000L));
        // Yesterday at 09:05 is shown with the 昨天 prefix and a zero-padded hour and minute; the
        // seconds keep the current value.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 9);
        yesterday.set(Calendar.MINUTE, 5);
        assertEquals("昨天 09:05", TimeUtil.getGaolatFormat(yesterday.getTimeInMillis()));
        // Only year, month and day are set, so the time of day stays current. A date in an earlier
        // year is shown as the full date.
        Calendar longAgo = Calendar.getInstance();
        longAgo.set(2019, Calendar.MARCH, 4);
        assertEquals("2019-03-04", TimeUtil.getGaolatFormat(longAgo.getTimeInMillis()));
    }
}
