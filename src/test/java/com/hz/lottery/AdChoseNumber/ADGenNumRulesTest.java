package com.hz.lottery.AdChoseNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The four-digit (AD) picker rules, built as the pages build them and joined with the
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
    public void pailieAnyConditionUnitesThePlaces() {
        List<ADGenNumRuleItem> list = new ArrayList<ADGenNumRuleItem>();
        list.add(rule(0, 1)); // A is 1
        list.add(rule(1, 2)); // B is 2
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

    @Test
    public void heshuOfAllFourPlaces() {
        List<ADGenNumRuleItem> list = new ArrayList<ADGenNumRuleItem>();
        list.add(rule(0, 1, 35)); // ABCD sums 1 or 35
        ADGenNumHeshuCollection c = new ADGenNumHeshuCollection(list);
        c.calColletion(false);
        assertEquals(8, c.getNumberCount()); // 0001, 0010, 0100, 1000 and 8999 .. 9998
    }

    @Test
    public void chashuOfAPairLeavesTheOthersFree() {
        List<ADGenNumRuleItem> list = new ArrayList<ADGenNumRuleItem>();
        list.add(rule(0, 0)); // A and B differ by 0
        ADGenNumChashuColection c = new ADGenNumChashuColection(list);
        c.calColletion(false);
        assertEquals(1000, c.getNumberCount());
    }

    @Test
    public void quandaoArrangesTypedEntriesEvenWhenDigitsRepeat() {
        List<ADGenNumRuleItem> list = new ArrayList<ADGenNumRuleItem>();
        list.add(rule(0, 1, 1, 2, 3)); // "1123" into ABCD
        ADGenNumQuanDaoCollection c = new ADGenNumQuanDaoCollection(list);
        c.calColletion(false);
        assertEquals(12, c.getNumberCount());
        assertTrue(c.genCollectionToString().startsWith("1123  1132  1213  "));
    }
}
