/*
 * Exercises the two-position rule collections directly: rules are built with a layout type,
 * position and digits, calColletion joins them by the flag, and counts or text forms are checked.
 * In layout ABXX the first two places are chosen and the others are printed as X, each entry is
 * followed by two spaces, and the list ends with a newline. Type 0 spreads a rule over all six
 * layouts.
 */
package com.hz.lottery.PositionChoseNumber;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-position picker rules, built as the pages build them (position, type ABXX..AXXB,
 * sorted digits) and joined with the page's join flag (false = all rules, true = any rule).
 */
@RunWith(RobolectricTestRunner.class)
public class TwoPositionRulesTest {

    /**
     * ALL (type 0) applies a rule in every layout; ABXX (type 1) limits it to the first two
     * places.
     */
    private static final int ALL = 0, ABXX = 1;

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
    public void pailieFixesOnePlaceAndJoinsRules() {
        // Position 0 is A and position 1 is B, so an all-join leaves only 35.
        List<PositionGenNumRuleItem> list = rules(rule(ABXX, 0, 3), rule(ABXX, 1, 5));
        TwoPositionGenNumPailieCollection all = new TwoPositionGenNumPailieCollection(list);
        all.calColletion(false);
        assertEquals(1, all.getNumberCount());
        assertEquals("35XX  \n", all.genCollectionToString());

        TwoPositionGenNumPailieCollection any = new TwoPositionGenNumPailieCollection(list);
        any.calColletion(true);
        // An any-join counts 10 pairs with A = 3 plus 10 with B = 5, less 35, which is counted
        // twice: 10 + 10 − 1 = 19.
        assertEquals(19, any.getNumberCount()); // 3X or X5 in ABXX
    }


    @Test
    public void heshuMarksSumsInEveryLayout() {
        TwoPositionGenNumHeshuCollection c = new TwoPositionGenNumHeshuCollection(rules(rule(ALL, 0, 5)));
        c.calColletion(true);
        // Six ordered pairs sum to 5, and type ALL counts them once in each of the six layouts.
        assertEquals(6 * 6, c.getNumberCount()); // 05,14,23,32,41,50 in all six layouts
    }

    @Test
    public void chashuZeroGivesTheDoubles() {
        TwoPositionGenNumChashuCollection c = new TwoPositionGenNumChashuCollection(rules(rule(ABXX, 0, 0)));
        c.calColletion(false);
        // A difference of 0 between A and B leaves the ten doubles, printed in ascending order.
        assertEquals(10, c.getNumberCount());
        assertEquals("00XX  11XX  22XX  33XX  44XX  55XX  66XX  77XX  88XX  99XX  \n", c.genCollectionToString());
    }

    @Test
    public void chongshuDoublesPresetIsAnyDigitTwice() {
        // What the page's double button adds: {digit, 2} for every digit, joined with "any".
        List<PositionGenNumRuleItem> list = new ArrayList<PositionGenNumRuleItem>();
        // Each {digit, 2} rule yields one double, so the any-join of all ten gives exactly the ten
        // equal-digit pairs.
        for (int j = 0; j < 10; j++) list.add(rule(ABXX, 0, j, 2));
        TwoPositionGenNumChongshuCollection c = new TwoPositionGenNumChongshuCollection(list);
        c.calColletion(true);
        assertEquals(10, c.getNumberCount());
    }

    @Test
    public void quandaoPairsTypedDigitsByPlace() {
        // "307" typed into the all-ways box.
        TwoPositionGenNumQuandaoCollection c = new TwoPositionGenNumQuandaoCollection(rules(rule(ABXX, 0, 3, 0, 7)));
        c.calColletion(false);
        // Every ordered pair of two different typed entries from 3, 0 and 7 is taken: 3 × 2 = 6,
        // printed in ascending order starting at 03.
        assertEquals(6, c.getNumberCount());
        assertEquals("03XX  07XX  30XX  37XX  70XX  73XX  \n", c.genCollectionToString());
    }
}
