/*
 * Builds sets of four-position patterns in which one position is the wildcard X, keeping each
 * pattern whose other three positions contain a chosen digit an allowed number of times.
 * calCollection reads the item's type to pick which X layouts to fill: 0 fills all four, and 1 to
 * 4 fill one each. Each layout dispatcher then reads the item's position to pick which of its
 * three digit positions are counted. Sixteen leaf methods enumerate the digits and set cells to
 * true in the target collection's arrays. Cells are only ever set and never cleared, so the
 * results of several items accumulate in the same collection.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

/**
 * 按号码在各位置中出现的次数（重数）生成的集合
 */
public class ThreePositionGenNumChongshuCollection extends ThreePositionGenNumCollectionBase {

    /**
     * Hands the rule items straight to the base, which allocates the four all-false arrays;
     * nothing is computed until calColletion runs.
     */
    public ThreePositionGenNumChongshuCollection(List<PositionGenNumRuleItem> items) {
        super(items);
    }

    /**
     * Writes into the collection argument rather than into this, so the base can send results
     * either into itself (union) or into a scratch collection (intersection). Types 1 to 4 select
     * ABCX, ABXC, AXBC and XABC respectively. Any other type matches no case and adds nothing.
     */
    @Override
    protected void calCollection(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        switch (item.getType()) {

            case 0:
                // 所有X位置
                onABCX(item, collection);
                onABXC(item, collection);
                onAXBC(item, collection);
                onXABC(item, collection);
                break;

            case 1:
                onABCX(item, collection);
                break;

            case 2:
                onABXC(item, collection);
                break;

            case 3:
                onAXBC(item, collection);
                break;

            case 4:
                onXABC(item, collection);
                break;
        }
    }

    /**
     * Position selects which of the three digit positions are counted: 0 counts all three, 1 the
     * first two, 2 the first and third, and 3 the last two. Any other value adds nothing. The
     * other three dispatchers apply the same mapping to their own arrays.
     */
    private void onABCX(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        switch (item.getPosition()) {
            case 0:
                onABCXABC(item, collection);
                break;

            case 1:
                onABCXAB(item, collection);
                break;

            case 2:
                onABCXAC(item, collection);
                break;

            case 3:
                onABCXBC(item, collection);
                break;
        }
    }

    /**
     * Same position mapping as onABCX, writing into mABXCCollection, whose indices are the two
     * digits before X followed by the one after it.
     */
    private void onABXC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        switch (item.getPosition()) {
            case 0:
                onABXCABC(item, collection);
                break;

            case 1:
                onABXCAB(item, collection);
                break;

            case 2:
                onABXCAC(item, collection);
                break;

            case 3:
                onABXCBC(item, collection);
                break;
        }
    }

    /**
     * Same position mapping as onABCX, writing into mAXBCCollection, whose first index is the
     * digit before X and whose other two are the digits after it.
     */
    private void onAXBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        switch (item.getPosition()) {
            case 0:
                onAXBCABC(item, collection);
                break;

            case 1:
                onAXBCAB(item, collection);
                break;

            case 2:
                onAXBCAC(item, collection);
                break;

            case 3:
                onAXBCBC(item, collection);
                break;
        }
    }

    /**
     * Same position mapping as onABCX, writing into mXABCCollection, where all three indices are
     * the digits after X.
     */
    private void onXABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        switch (item.getPosition()) {
            case 0:
                onXABCABC(item, collection);
                break;

            case 1:
                onXABCAB(item, collection);
                break;

            case 2:
                onXABCAC(item, collection);
                break;

            case 3:
                onXABCBC(item, collection);
                break;
        }
    }


    // 以下各函数统计指定号码在选中位置中出现的次数，次数符合要求的组合加入集合
    private void onABCXABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        // Counts the digit over all three non-X positions of the ABCX layout and marks every
        // triple whose count is allowed.
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        // Stores the allowed counts as flags indexed by count; size 4 covers 0 to 3, the most
        // three positions can hold. Every entry after the first must lie in 0..3, otherwise the
        // store throws ArrayIndexOutOfBoundsException. If the value has no entries after the
        // first, every flag stays false and nothing is marked.
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        // ns[0] indexes all, so it must be a digit from 0 to 9.
        final int index = ns[0];
        // all[d] counts how many of the digits currently chosen by the loops equal d. Each loop
        // increments its digit on entry and decrements it on exit, so at the test all holds
        // exactly the counts for (i, j, k) and returns to all zeros afterwards.
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    all[k]++;
                    // Example: value {5, 2} means digit 5 must appear exactly twice. At i=5, j=5,
                    // k=3, all[5] is 2 and balls[2] is true, so cell [5][5][3] (553X) is set. At
                    // [5][5][5], all[5] is 3, so that cell is skipped.
                    if (balls[all[index]]) {
                        collection.mABCXCollection[i][j][k] = true;
                    }
                    all[k]--;
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts only the first two digits; the third loop runs after the test and marks every third
     * digit. Counts here reach at most 2, so balls[3] is never consulted.
     */
    private void onABCXAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                // Example: value {0, 0} (digit 0 must be absent). At i=1, j=2, all[0] is 0, so
                // 120X through 129X are all set. At i=0, j=2, all[0] is 1 and nothing is set.
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        collection.mABCXCollection[i][j][k] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the second and third digits of ABCX. i and j are those two digits and k is the free
     * first digit, which is why the cell is [k][i][j].
     */
    private void onABCXBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        // Example: if i=4, j=7 passes the test, the loop marks 047X, 147X, and so
                        // on up to 947X.
                        collection.mABCXCollection[k][i][j] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the first and third digits of ABCX. i is the first digit, j the third, and k the free
     * middle digit, stored as [i][k][j].
     */
    private void onABCXAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        // Example: if i=4, j=7 passes the test, the loop marks 407X, 417X, and so
                        // on up to 497X.
                        collection.mABCXCollection[i][k][j] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Same counting as onABCXABC over all three digits, but stored in mABXCCollection, whose cell
     * [i][j][k] stands for the pattern ijXk.
     */
    private void onABXCABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    all[k]++;
                    if (balls[all[index]]) {
                        collection.mABXCCollection[i][j][k] = true;
                    }
                    all[k]--;
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the two digits before X in the ABXC layout; the digit after X is left free and all
     * ten of its values are marked.
     */
    private void onABXCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                // Example: value {9, 1}. At i=9, j=2, all[9] is 1, so 92X0 through 92X9 are set.
                // At i=9, j=9 the count is 2 and nothing is set.
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        collection.mABXCCollection[i][j][k] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the second digit and the digit after X. The free leading digit k goes first in the
     * index, giving [k][i][j].
     */
    private void onABXCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        // Example: value {3, 2}. At i=3, j=3 the count is 2, so 03X3, 13X3, and so
                        // on up to 93X3 are set.
                        collection.mABXCCollection[k][i][j] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the leading digit and the digit after X; the second digit k is free, so the cell is
     * [i][k][j].
     */
    private void onABXCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        collection.mABXCCollection[i][k][j] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts all three digits of the AXBC layout, where cell [i][j][k] stands for the pattern
     * iXjk.
     */
    private void onAXBCABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    all[k]++;
                    if (balls[all[index]]) {
                        collection.mAXBCCollection[i][j][k] = true;
                    }
                    all[k]--;
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the digit before X and the first digit after it; the last digit is free.
     */
    private void onAXBCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                // Example: value {1, 0, 1} allows digit 1 to appear zero or one time, so only
                // i=j=1 fails. Every other pair marks all ten iXj? patterns.
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        collection.mAXBCCollection[i][j][k] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the digit before X and the last digit; the digit right after X is free, hence
     * [i][k][j].
     */
    private void onAXBCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        // Example: if i=2, j=8 passes the test, the loop marks 2X08, 2X18, and so
                        // on up to 2X98.
                        collection.mAXBCCollection[i][k][j] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the two digits after X; the digit before X is free and goes first in the index,
     * giving [k][i][j].
     */
    private void onAXBCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        // Example: if i=6, j=6 passes the test, the loop marks 0X66, 1X66, and so
                        // on up to 9X66.
                        collection.mAXBCCollection[k][i][j] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts all three digits of the XABC layout, where cell [i][j][k] stands for the pattern
     * Xijk.
     */
    private void onXABCABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    all[k]++;
                    if (balls[all[index]]) {
                        collection.mXABCCollection[i][j][k] = true;
                    }
                    all[k]--;
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the first two digits after X; the last digit is free and all ten of its values are
     * marked.
     */
    private void onXABCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        collection.mXABCCollection[i][j][k] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the second and third digits after X; the first digit after X is free, so the cell is
     * [k][i][j].
     */
    private void onXABCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        // Example: if i=0, j=5 passes the test, the loop marks X005, X105, and so
                        // on up to X905.
                        collection.mXABCCollection[k][i][j] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }

    /**
     * Counts the first and third digits after X; the middle digit is free, so the cell is
     * [i][k][j].
     */
    private void onXABCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        int[] ns = item.getValue(); // 第1个元素是要统计的号码，后面的元素是允许的出现次数
        boolean[] balls = new boolean[4];
        for (int i = 1; i < ns.length; i++) {
            balls[ns[i]] = true; // 转换成数组以便后续快速访问
        }

        final int index = ns[0];
        int[] all = new int[DIMEN_LENGHT];
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            all[i]++;
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                all[j]++;
                if (balls[all[index]]) {
                    for (int k = 0; k < DIMEN_LENGHT; k++) {
                        // Example: if i=3, j=4 passes the test, the loop marks X304, X314, and so
                        // on up to X394.
                        collection.mXABCCollection[i][k][j] = true;
                    }
                }
                all[j]--;
            }
            all[i]--;
        }
    }
}
