/*
 * Marks digit triples in four three-dimensional boolean tables inherited from the base class, one
 * table for each four-digit layout (ABCX, ABXC, AXBC, XABC), according to a list of rule items.
 * For each item, calCollection picks the layouts from the item's type. Each layout dispatcher then
 * picks a pair of table axes from the item's position. A leaf method marks every cell whose chosen
 * pair of digits differs by an amount listed in the item's values. Leaf methods only ever set
 * cells to true, so several items on the same table add up as a union, and nothing here resets a
 * table.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionGenNumChashuCollection extends ThreePositionGenNumCollectionBase {

    //根据规则预先得到所有可选的号码
    public ThreePositionGenNumChashuCollection(List<PositionGenNumRuleItem> list) {
        // The rule list is handed to the base class unchanged; this subclass only supplies the
        // per-item marking in calCollection.
        super(list);
    }

    //生成具体的列表
    @Override
    protected void calCollection(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        // Type 0 applies the same rule to all four layouts, and types 1 to 4 apply it to exactly
        // one. Any other type leaves every table unchanged.
        switch (item.getType()) {
            case 0:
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

    //按位置组合分发，position 0:AB 1:AC 2:BC
    private void onABCX(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        // A position outside 0 to 2 falls through the switch and marks nothing; the same holds for
        // the three dispatchers below.
        switch (item.getPosition()) {
            case 0:
                onABCXAB(item, collection);
                break;
            case 1:
                onABCXAC(item, collection);
                break;
            case 2:
                onABCXBC(item, collection);
                break;
        }
    }

    /**
     * Same position dispatch as onABCX, but the leaves write into the ABXC table.
     */
    private void onABXC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        switch (item.getPosition()) {
            case 0:
                onABXCAB(item, collection);
                break;
            case 1:
                onABXCAC(item, collection);
                break;
            case 2:
                onABXCBC(item, collection);
                break;
        }
    }

    /**
     * Same position dispatch as onABCX, but the leaves write into the AXBC table.
     */
    private void onAXBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        switch (item.getPosition()) {
            case 0:
                onAXBCAB(item, collection);
                break;
            case 1:
                onAXBCAC(item, collection);
                break;
            case 2:
                onAXBCBC(item, collection);
                break;
        }
    }

    /**
     * Same position dispatch as onABCX, but the leaves write into the XABC table.
     */
    private void onXABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        switch (item.getPosition()) {
            case 0:
                onXABCAB(item, collection);
                break;
            case 1:
                onXABCAC(item, collection);
                break;
            case 2:
                onXABCBC(item, collection);
                break;
        }

    }

    //---------------------ABCX 其中左1 右2----------------------------

    private void onABCXAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        // Flag table indexed by digit difference. Each value in the item must lie in 0 to 9, or
        // the assignment below throws ArrayIndexOutOfBoundsException; duplicate values just set
        // the same flag again.
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }
        // Tries all 100 ordered pairs, so both orders are caught. With values {2}, left=3, right=5
        // gives Math.abs(5 - 3) = 2, and left=5, right=3 gives the same result, so both pairs are
        // marked.
        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        // The pair fills the first two axes and y runs over the third, so one
                        // matching pair marks 10 cells. With values {0}, the ten pairs of equal
                        // digits mark 100 cells in total.
                        collection.mABCXCollection[left][right][y] = true;
                    }
            }
        }
    }

    /**
     * Same difference test as onABCXAB, but the pair goes to the first and third axes and the
     * middle axis is free.
     */
    private void onABCXAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }

        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        // For left=1, right=4 and values {3}, cells [1][0][4] through [1][9][4]
                        // become true.
                        collection.mABCXCollection[left][y][right] = true;
                    }

            }
        }
    }

    /**
     * Here the pair sits on the second and third axes and the first axis is free.
     */
    private void onABCXBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }
        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        // For left=0, right=9 and values {9}, cells [0][0][9] through [9][0][9]
                        // become true.
                        collection.mABCXCollection[y][left][right] = true;
                    }

            }
        }
    }

    //------------------------ABXC 其中左1 右2--------------------------------

    private void onABXCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        // The ABXC leaves repeat the ABCX leaves one for one and differ only in the table they
        // write.
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }
        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        collection.mABXCCollection[left][right][y] = true;
                    }

            }
        }

    }

    private void onABXCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }
        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        // The pair again sits on the first and third axes and y runs over the
                        // middle one.
                        collection.mABXCCollection[left][y][right] = true;
                    }

            }
        }

    }

    private void onABXCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }
        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        // The first axis is the free one here, matching onABCXBC.
                        collection.mABXCCollection[y][left][right] = true;
                    }
            }
        }
    }

    //-------------------------AXBC 其中左1 右2-----------------------------------

    private void onAXBCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        // The AXBC leaves use the same axis placement as the other layouts: AB on axes one and
        // two, AC on one and three, BC on two and three.
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }

        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        collection.mAXBCCollection[left][right][y] = true;
                    }

            }
        }
    }

    private void onAXBCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }

        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        // For left=2, right=2 and values {0}, all ten cells [2][y][2] become true.
                        collection.mAXBCCollection[left][y][right] = true;
                    }

            }
        }
    }

    private void onAXBCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }

        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        // Each matching (left, right) pair marks the ten cells
                        // [0..9][left][right].
                        collection.mAXBCCollection[y][left][right] = true;
                    }

            }
        }
    }

    //-------------------------XABC 其中左1 右2-------------------------------------

    private void onXABCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        // The XABC leaves close the set with the same difference test, writing into the fourth
        // table.
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }

        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        // Cells already true from earlier items stay true, because nothing here
                        // writes false.
                        collection.mXABCCollection[left][right][y] = true;
                    }


            }
        }
    }

    private void onXABCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }

        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        // The middle axis runs free, as in the other AC leaves.
                        collection.mXABCCollection[left][y][right] = true;
                    }

            }
        }
    }

    private void onXABCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection) {
        boolean[] exclude = new boolean[10];
        for (int index = 0; index < item.getValue().length; index++) {
            exclude[item.getValue()[index]] = true;
        }

        for (int left = 0; left < 10; left++) {
            for (int right = 0; right < 10; right++) {
                if (exclude[Math.abs(right - left)])
                    for (int y = 0; y < 10; y++) {
                        // With values {1, 5}, a pair such as left=7, right=2 (difference 5) marks
                        // [0..9][7][2].
                        collection.mXABCCollection[y][left][right] = true;
                    }

            }
        }
    }

}
