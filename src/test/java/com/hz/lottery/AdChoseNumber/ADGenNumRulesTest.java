package com.hz.lottery.AdChoseNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 11: the four-digit (AD) picker rules, built as the pages build them and joined with the
 * page's join flag (false = all rules, true = any rule).
 */
@RunWith(RobolectricTestRunner.class)
public class ADGenNumRulesTest {

    private static ADGenNumRuleItem rule(int position, int... value) {
        ADGenNumRuleItem item = new ADGenNumRuleItem();
        item.setPosition(position);
        item.setValue(value);
        return item;
    }

    @Test
    public void pailieJoinsPlacesByAllOrAny() {
        List<ADGenNumRuleItem> list = new ArrayList<ADGenNumRuleItem>();
        list.add(rule(0, 1)); // A is 1
        list.add(rule(1, 2)); // B is 2
        ADGenNumPailieCollection all = new ADGenNumPailieCollection(list);
        all.calColletion(false);
        assertEquals(100, all.getNumberCount());
        assertTrue(all.genCollectionToString().startsWith("1200  1201  "));

        ADGenNumPailieCollection any = new ADGenNumPailieCollection(list);
        any.calColletion(true);
        assertEquals(1900, any.getNumberCount());
    }

    @Test
    public void zuheArrangesDistinctDigitsOfAllFourPlaces() {
        List<ADGenNumRuleItem> list = new ArrayList<ADGenNumRuleItem>();
        list.add(rule(0, 1, 2, 3, 4)); // ABCD from {1,2,3,4}
        ADGenNumZuheCollection c = new ADGenNumZuheCollection(list);
        c.calColletion(false);
        assertEquals(24, c.getNumberCount());
        assertTrue(c.genCollectionToString().startsWith("1234  1243  "));
    }

    @Test
    public void chongshuPresetsSplitAllNumbers() {
        // The page's "no double" preset: every digit at most once in ABCD, all rules at once.
        List<ADGenNumRuleItem> none = new ArrayList<ADGenNumRuleItem>();
        // The "double" preset: some digit two to four times, any rule.
        List<ADGenNumRuleItem> some = new ArrayList<ADGenNumRuleItem>();
        for (int i = 0; i < 10; i++) {
            none.add(rule(0, i, 0, 1));
            some.add(rule(0, i, 2, 3, 4));
        }
        ADGenNumChongshuCollection distinct = new ADGenNumChongshuCollection(none);
        distinct.calColletion(false);
        assertEquals(10 * 9 * 8 * 7, distinct.getNumberCount());

        ADGenNumChongshuCollection repeated = new ADGenNumChongshuCollection(some);
        repeated.calColletion(true);
        assertEquals(10000 - 10 * 9 * 8 * 7, repeated.getNumberCount());
    }
}
