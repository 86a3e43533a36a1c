/*
 * Exercises each three-position rule collection directly, without any page: a rule list is built,
 * calColletion is called with the join flag, and the count or the text form is checked. In layout
 * ABCX the free fourth place is written as X, each number is followed by two spaces, and the list
 * ends with a newline.
 */
package com.hz.lottery.PositionChoseNumber;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The three-position picker rules, built as the pages build them (position, type
 * ABCX..XABC, digits) and joined with the page's join flag (false = all rules, true = any rule).
 */
@RunWith(RobolectricTestRunner.class)
public class ThreePositionRulesTest {

    /**
     * Type 1 selects layout ABCX, the only layout these tests use.
     */
    private static final int ABCX = 1;
    /**
     * Position 0 is named ABC where a rule spans all three places (zuhe, heshu, chongshu); for
     * chashu the same position 0 is the pair AB.
     */
    private static final int ABC = 0;

    /**
     * Builds a rule the way a page does: layout type, position, then the digits or values the
     * collection reads.
     */
    private static PositionGenNumRuleItem rule(int type, int position, int... value) {
        PositionGenNumRuleItem item = new PositionGenNumRuleItem();
        item.setType(type);
        item.setPosition(position);
        item.setValue(value);
        return item;
    }

    private static List<PositionGenNumRuleItem> rules(PositionGenNumRuleItem... items) {
        List<PositionGenNumRuleItem> list = new ArrayList<PositionGenNumRuleItem>();
        for (PositionGenNumRuleItem item : items) list.add(item);
        return list;
    }

    @Test
    public void pailieFixesEachPlace() {
        List<PositionGenNumRuleItem> list = rules(rule(ABCX, 0, 3), rule(ABCX, 1, 5), rule(ABCX, 2, 7));
        ThreePositionGenNumPailieCollection all = new ThreePositionGenNumPailieCollection(list);
        all.calColletion(false);
        // With all three places fixed by an all-join, only 357 remains.
        assertEquals("357X  \n", all.genCollectionToString());

        ThreePositionGenNumPailieCollection any = new ThreePositionGenNumPailieCollection(list);
        any.calColletion(true);
        // With an any-join, a number passes if at least one place matches: 1000 minus the 9 × 9 ×
        // 9 = 729 that miss all three places, which is 271.
        assertEquals(1000 - 9 * 9 * 9, any.getNumberCount());
    }

    @Test
    public void zuheArrangesDistinctDigits() {
        ThreePositionGenNumZuheCollection c = new ThreePositionGenNumZuheCollection(rules(rule(ABCX, ABC, 1, 2, 3)));
        c.calColletion(false);
        assertEquals(6, c.getNumberCount());
    }

    @Test
    public void heshuOfAllThreePlaces() {
        ThreePositionGenNumHeshuCollection c = new ThreePositionGenNumHeshuCollection(rules(rule(ABCX, ABC, 27)));
        c.calColletion(false);
        // A sum of 27 over three digits is reached only by 9 + 9 + 9, so the list holds the single
        // entry 999X.
        assertEquals("999X  \n", c.genCollectionToString());
    }

    @Test
    public void chashuOfAPairLeavesTheThirdFree() {
        // position 0 is AB: A and B differ by 0, C free
        ThreePositionGenNumChashuCollection c = new ThreePositionGenNumChashuCollection(rules(rule(ABCX, 0, 0)));
        c.calColletion(false);
        // A has 10 values, B must equal A, and C has 10 values: 10 × 1 × 10 = 100.
        assertEquals(100, c.getNumberCount());
    }

    @Test
    public void chongshuDigitThreeTimes() {
        // The value {5, 3} asks for digit 5 three times, which in three places leaves only 555.
        ThreePositionGenNumChongshuCollection c = new ThreePositionGenNumChongshuCollection(rules(rule(ABCX, ABC, 5, 3)));
        c.calColletion(true);
        assertEquals("555X  \n", c.genCollectionToString());
    }
}
