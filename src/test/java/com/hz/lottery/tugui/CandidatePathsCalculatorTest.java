package com.hz.lottery.tugui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The path finder pairs the newest digit (the original path) with assist paths over the
 * earlier digits, as CandidateTuguiMultiOccur sets it up; sums match on their last digit.
 */
@RunWith(RobolectricTestRunner.class)
public class CandidatePathsCalculatorTest {

    /** Earlier draw 3 7 5 2; the original is the digit 8 at position 4 of the window. */
    private static CandidatePathsCalculator calculatorWithOriginal8() {
        CandidatePathsCalculator calculator = CandidatePathsCalculator.instance(new int[]{3, 7, 5, 2});
        CondidateListContainer container = CondidateListContainer.instance();
        Path original = Path.instance();
        original.addNode(4, 8);
        container.addoriginalPath(original);
        calculator.addCondidateListContainer(container);
        return calculator;
    }

    @Test
    public void onelineJoinsTheOriginalToEveryAssistPath() {
        CandidatePathsCalculator calculator = calculatorWithOriginal8();
        calculator.generateFirstCondidateTuguiListForOneline(2);
        List<Tugui> tuguis = calculator.getCondidateListContainerList().get(0).getTuguiList();
        // 4 single digits and 6 pairs of them
        assertEquals(10, tuguis.size());
        assertEquals(Arrays.asList(0, 4), tuguis.get(0).getPath(0).getPathList());
        assertEquals(3 + 8, tuguis.get(0).getPath(0).getSum());
    }

    @Test
    public void twolineKeepsPathsWhoseSumsEndAlike() {
        CandidatePathsCalculator calculator = calculatorWithOriginal8();
        calculator.generateFirstCondidateTuguiListForTwoline(2);
        CondidateListContainer container = calculator.getCondidateListContainerList().get(0);
        List<Tugui> tuguis = container.getTuguiList();
        // first pass: only 3+5 ends in 8; second pass: 11 pairs (j, k) with 8+sum(j) ending like sum(k)
        assertEquals(12, tuguis.size());
        assertEquals(Arrays.asList(4), tuguis.get(0).getPath(0).getPathList());
        assertEquals(Arrays.asList(0, 2), tuguis.get(0).getPath(1).getPathList());

        calculator.resetTuguiIndexList();
        assertEquals(12, container.getTuguiIndexList().size());
    }
}
