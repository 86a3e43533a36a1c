/*
 * Turns each rule item's list of digits into true marks in four three-dimensional boolean tables
 * held by the target collection, one table per layout (ABCX, ABXC, AXBC, XABC). calCollection
 * reads the item's type to choose which layout tables to touch. Each layout method then reads the
 * item's position to choose one of four fill patterns: all three indices come from the list, or
 * two come from the list and the remaining index runs freely from 0 through 9. Indices taken from
 * the list always come from different entries, which a per-entry drops flag array enforces. Marks
 * are only ever set here and never cleared, so repeated calls build up the union of every item's
 * marks.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionQuandaoCollection extends ThreePositionGenNumCollectionBase {

    /**
     * Hands the rule items to the base class; this subclass declares no fields of its own.
     */
    public ThreePositionQuandaoCollection(List<PositionGenNumRuleItem> items) {
        super(items);
    }

    /**
     * Writes into objCollection's tables rather than this object's own fields, so the caller
     * decides which collection receives the marks. A type outside 0 through 4 matches no case and
     * leaves every table unchanged.
     */
    @Override
    protected void calCollection(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        // type 0 fills all four layouts, types 1..4 fill a single one
        switch (positionGenNumRuleItem.getType()) {
            // The four calls write to four separate tables, so their order does not affect the
            // result.
            case 0:
                onABCX(positionGenNumRuleItem, objCollection);
                onABXC(positionGenNumRuleItem, objCollection);
                onAXBC(positionGenNumRuleItem, objCollection);
                onXABC(positionGenNumRuleItem, objCollection);
                break;
            case 1:
                onABCX(positionGenNumRuleItem, objCollection);
                break;
            case 2:
                onABXC(positionGenNumRuleItem, objCollection);
                break;
            case 3:
                onAXBC(positionGenNumRuleItem, objCollection);
                break;
            case 4:
                onXABC(positionGenNumRuleItem, objCollection);
                break;
        }
    }

    /**
     * Position chooses the fill pattern for the ABCX table: 0 takes all three indices from the
     * list, 1 fixes the first two, 2 fixes the first and last, and 3 fixes the last two. Any other
     * position marks nothing.
     */
    private void onABCX(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        switch (positionGenNumRuleItem.getPosition()) {
            case 0:
                onABCXABC(positionGenNumRuleItem, objCollection);
                break;
            case 1:
                onABCXAB(positionGenNumRuleItem, objCollection);
                break;
            case 2:
                onABCXAC(positionGenNumRuleItem, objCollection);
                break;
            case 3:
                onABCXBC(positionGenNumRuleItem, objCollection);
                break;
        }
    }

    /**
     * Uses the same position mapping as onABCX, applied to the ABXC table.
     */
    private void onABXC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        switch (positionGenNumRuleItem.getPosition()) {
            case 0:
                onABXCABC(positionGenNumRuleItem, objCollection);
                break;
            case 1:
                onABXCAB(positionGenNumRuleItem, objCollection);
                break;
            case 2:
                onABXCAC(positionGenNumRuleItem, objCollection);
                break;
            case 3:
                onABXCBC(positionGenNumRuleItem, objCollection);
                break;
        }
    }

    /**
     * Uses the same position mapping as onABCX, applied to the AXBC table.
     */
    private void onAXBC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        switch (positionGenNumRuleItem.getPosition()) {
            case 0:
                onAXBCABC(positionGenNumRuleItem, objCollection);
                break;
            case 1:
                onAXBCAB(positionGenNumRuleItem, objCollection);
                break;
            case 2:
                onAXBCAC(positionGenNumRuleItem, objCollection);
                break;
            case 3:
                onAXBCBC(positionGenNumRuleItem, objCollection);
                break;
        }
    }

    /**
     * Uses the same position mapping as onABCX, applied to the XABC table.
     */
    private void onXABC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        switch (positionGenNumRuleItem.getPosition()) {
            case 0:
                onXABCABC(positionGenNumRuleItem, objCollection);
                break;
            case 1:
                onXABCAB(positionGenNumRuleItem, objCollection);
                break;
            case 2:
                onXABCAC(positionGenNumRuleItem, objCollection);
                break;
            case 3:
                onXABCBC(positionGenNumRuleItem, objCollection);
                break;
        }
    }

    // Marks every ordered triple of distinct entries of the value list; drops flags the indices already in use
    private void onABCXABC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        // There is one flag per list index, not per digit, so the distinctness rule applies to
        // entries. A list that holds the same digit twice, such as {5,5,2}, can still mark the
        // cell [5][5][2].
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            // Flag i before scanning j so the middle loop skips the entry already used as the
            // first index.
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                // Flag j as well so the inner loop skips both chosen entries. With fewer than
                // three entries, no k survives and nothing is marked.
                drops[j] = true;
                for (int k = 0; k < values.length; k++) {
                    if (drops[k] == true) continue;
                    // Each digit is used directly as an array index, so a value outside the table
                    // bounds throws ArrayIndexOutOfBoundsException. For example, {1,2,3} marks the
                    // six cells [1][2][3], [1][3][2], [2][1][3], [2][3][1], [3][1][2] and
                    // [3][2][1].
                    objCollection.mABCXCollection[values[i]][values[j]][values[k]] = true;
                }
                // Clearing the flag on the way out lets this entry serve as a later j. Without the
                // reset, later rounds would skip it and miss permutations.
                drops[j] = false;
            }
            // Clears the flag so entry i can be picked as j or k once the outer loop moves on.
            drops[i] = false;
        }
    }

    // Marks every ordered pair of distinct entries, with any digit in the remaining place
    private void onABCXAB(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                // Only i is flagged, so j ranges over every other entry. j needs no flag of its
                // own because no third entry is taken from the list.
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    // The free third index covers 0 through 9. For example, {4,7} marks
                    // [4][7][0..9] and [7][4][0..9], twenty cells in all; a single-entry or empty
                    // list marks nothing.
                    objCollection.mABCXCollection[values[i]][values[j]][k] = true;
                }
            }
            // The reset lets entry i act as j for the following outer rounds.
            drops[i] = false;
        }
    }

    /**
     * Uses the same ordered-pair walk as onABCXAB, but the pair lands in the last two indices and
     * the first index is free. For example, {4,7} marks [0..9][4][7] and [0..9][7][4].
     */
    private void onABCXBC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mABCXCollection[k][values[i]][values[j]] = true;
                }
            }
            drops[i] = false;
        }
    }

    /**
     * Here the pair goes to the first and third indices, with the middle one free. For example,
     * {4,7} marks [4][0..9][7] and [7][0..9][4].
     */
    private void onABCXAC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mABCXCollection[values[i]][k][values[j]] = true;
                }
            }
            drops[i] = false;
        }
    }

    /**
     * Uses the three-entry permutation fill of onABCXABC, written to the ABXC table instead. For
     * example, {0,8,9} marks six cells such as [0][8][9] and [9][8][0].
     */
    private void onABXCABC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                drops[j] = true;
                for (int k = 0; k < values.length; k++) {
                    if (drops[k] == true) continue;
                    objCollection.mABXCCollection[values[i]][values[j]][values[k]] = true;
                }
                drops[j] = false;
            }
            drops[i] = false;
        }
    }

    /**
     * Fixes the first two ABXC indices from an ordered pair of entries and frees the third. For
     * example, {2,6} marks [2][6][k] and [6][2][k] for k from 0 to 9.
     */
    private void onABXCAB(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mABXCCollection[values[i]][values[j]][k] = true;
                }
            }
            drops[i] = false;
        }
    }

    /**
     * Fixes the last two ABXC indices and frees the first. For example, {2,6} marks [k][2][6] and
     * [k][6][2].
     */
    private void onABXCBC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mABXCCollection[k][values[i]][values[j]] = true;
                }
            }
            drops[i] = false;
        }
    }

    /**
     * Fixes the first and third ABXC indices and frees the middle. For example, {2,6} marks
     * [2][k][6] and [6][k][2].
     */
    private void onABXCAC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mABXCCollection[values[i]][k][values[j]] = true;
                }
            }
            drops[i] = false;
        }
    }

    /**
     * Uses the three-entry permutation fill for the AXBC table. For n distinct-index choices it
     * marks at most n*(n-1)*(n-2) cells, for example 24 cells for four distinct digits.
     */
    private void onAXBCABC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                drops[j] = true;
                for (int k = 0; k < values.length; k++) {
                    if (drops[k] == true) continue;
                    objCollection.mAXBCCollection[values[i]][values[j]][values[k]] = true;
                }
                drops[j] = false;
            }
            drops[i] = false;
        }
    }

    /**
     * Fixes the first two AXBC indices from an ordered pair of entries, with the third free. For n
     * entries of distinct digits, this marks n*(n-1)*10 cells.
     */
    private void onAXBCAB(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mAXBCCollection[values[i]][values[j]][k] = true;
                }
            }
            drops[i] = false;
        }
    }

    /**
     * Fixes the last two AXBC indices from the ordered pair, with the first free from 0 to 9.
     */
    private void onAXBCBC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mAXBCCollection[k][values[i]][values[j]] = true;
                }
            }
            drops[i] = false;
        }
    }

    /**
     * Fixes the first and third AXBC indices from the ordered pair, with the middle free from 0 to
     * 9.
     */
    private void onAXBCAC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mAXBCCollection[values[i]][k][values[j]] = true;
                }
            }
            drops[i] = false;
        }
    }

    /**
     * Uses the three-entry permutation fill for the XABC table. A list of fewer than three entries
     * leaves the table untouched.
     */
    private void onXABCABC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                drops[j] = true;
                for (int k = 0; k < values.length; k++) {
                    if (drops[k] == true) continue;
                    objCollection.mXABCCollection[values[i]][values[j]][values[k]] = true;
                }
                drops[j] = false;
            }
            drops[i] = false;
        }
    }

    /**
     * Fixes the first two XABC indices from an ordered pair of entries, with the third free. For
     * example, {3,5} marks [3][5][k] and [5][3][k].
     */
    private void onXABCAB(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mXABCCollection[values[i]][values[j]][k] = true;
                }
            }
            drops[i] = false;
        }
    }

    /**
     * Fixes the last two XABC indices, with the first free. For example, {3,5} marks [k][3][5] and
     * [k][5][3].
     */
    private void onXABCBC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mXABCCollection[k][values[i]][values[j]] = true;
                }
            }
            drops[i] = false;
        }
    }

    /**
     * Fixes the first and third XABC indices, with the middle free. For example, {3,5} marks
     * [3][k][5] and [5][k][3].
     */
    private void onXABCAC(PositionGenNumRuleItem positionGenNumRuleItem, ThreePositionGenNumCollectionBase objCollection) {
        boolean[] drops = new boolean[positionGenNumRuleItem.getValue().length];
        int[] values = positionGenNumRuleItem.getValue();
        for (int i = 0; i < values.length; i++) {
            drops[i] = true;
            for (int j = 0; j < values.length; j++) {
                if (drops[j] == true) continue;
                for (int k = 0; k < 10; k++) {
                    objCollection.mXABCCollection[values[i]][k][values[j]] = true;
                }
            }
            drops[i] = false;
        }
    }

}
