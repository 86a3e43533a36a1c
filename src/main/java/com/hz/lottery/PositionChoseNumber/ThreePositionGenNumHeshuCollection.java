/*
 * Marks cells in four 10×10×10 boolean arrays owned by the collection object passed in, driven by
 * one rule item at a time. calCollection uses the item's type to choose which array or arrays to
 * fill. The per-array method then uses the item's position to choose a pattern. Position 0 tests
 * the sum of all three indices against the item's values. Positions 1, 2 and 3 test the sum of one
 * pair of indices and mark every value of the remaining index. Cells are only ever set to true and
 * never cleared, so marks from several items build up in the same arrays.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionGenNumHeshuCollection extends ThreePositionGenNumCollectionBase {


    public ThreePositionGenNumHeshuCollection(List<PositionGenNumRuleItem> ruleAdapter) {
        super(ruleAdapter);
    }

    /**
     * Type 0 applies the same position rule to all four arrays. Types 1 to 4 each touch one array.
     * Any other type leaves every array unchanged.
     */
    @Override
    protected void calCollection(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        int typeIndex = item.getType();
        switch (typeIndex){
            case 0:
                onABCX(item, threePositionGenNumCollectionBase);
                onABXC(item, threePositionGenNumCollectionBase);
                onAXBC(item, threePositionGenNumCollectionBase);
                onXABC(item, threePositionGenNumCollectionBase);
                break;
            case 1:
                onABCX(item, threePositionGenNumCollectionBase);
                break;
            case 2:
                onABXC(item, threePositionGenNumCollectionBase);
                break;
            case 3:
                onAXBC(item, threePositionGenNumCollectionBase);
                break;
            case 4:
                onXABC(item, threePositionGenNumCollectionBase);
                break;
            default:
                break;
        }

    }

    /**
     * Position 0 tests the three-index sum. Position 1 tests the pair written at [i][j][*],
     * position 2 the pair at [i][*][j], and position 3 the pair at [*][i][j]. Any other position
     * marks nothing.
     */
    private void onABCX(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        int positionIndex = item.getPosition();
        switch (positionIndex){
            case 0:
                onABCXABC(item, threePositionGenNumCollectionBase);
                break;
            case 1:
                onABCXAB(item, threePositionGenNumCollectionBase);
                break;
            case 2:
                onABCXAC(item, threePositionGenNumCollectionBase);
                break;
            case 3:
                onABCXBC(item, threePositionGenNumCollectionBase);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same position dispatch as onABCX, but every branch writes into mABXCCollection.
     */
    private void onABXC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){

        int positionIndex = item.getPosition();
        switch (positionIndex){
            case 0:
                onABXCABC(item, threePositionGenNumCollectionBase);
                break;
            case 1:
                onABXCAB(item, threePositionGenNumCollectionBase);
                break;
            case 2:
                onABXCAC(item, threePositionGenNumCollectionBase);
                break;
            case 3:
                onABXCBC(item, threePositionGenNumCollectionBase);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same position dispatch as onABCX, but every branch writes into mAXBCCollection.
     */
    private void onAXBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){

        int positionIndex = item.getPosition();
        switch (positionIndex){
            case 0:
                onAXBCABC(item, threePositionGenNumCollectionBase);
                break;
            case 1:
                onAXBCAB(item, threePositionGenNumCollectionBase);
                break;
            case 2:
                onAXBCAC(item, threePositionGenNumCollectionBase);
                break;
            case 3:
                onAXBCBC(item, threePositionGenNumCollectionBase);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same position dispatch as onABCX, but every branch writes into mXABCCollection.
     */
    private void onXABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){

        int positionIndex = item.getPosition();
        switch (positionIndex){
            case 0:
                onXABCABC(item, threePositionGenNumCollectionBase);
                break;
            case 1:
                onXABCAB(item, threePositionGenNumCollectionBase);
                break;
            case 2:
                onXABCAC(item, threePositionGenNumCollectionBase);
                break;
            case 3:
                onXABCBC(item, threePositionGenNumCollectionBase);
                break;
            default:
                break;
        }
    }

    /**
     * Marks [i][j][k] when i+j+k is one of the item's values. The value array must be non-null,
     * and each value must lie in 0..36 or the fill step throws. The largest reachable sum is 27,
     * so values 28..36 are accepted but mark nothing. For example, values {1} mark exactly
     * [0][0][1], [0][1][0] and [1][0][0].
     */
    private void onABCXABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        // Duplicate values just set the same slot again. An empty array leaves the table all
        // false, so no cell is marked.
        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ){
            for(int j=0; j<10; j++){
                for(int k=0; k<10; k++){
                    if(included[i+j+k]){
                        threePositionGenNumCollectionBase.mABCXCollection[i][j][k] = true;
                    }
                }
            }
        }
    }

    /**
     * Marks whole rows [i][j][0..9] whenever i+j is a chosen value, leaving the third index free.
     * For example, with values {5}, the pair i=2, j=3 sums to 5, so all ten cells [2][3][k] become
     * true. Six (i,j) pairs sum to 5, so sixty cells are marked in all.
     */
    private void onABCXAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }
        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                // The test sits outside the k loop because k plays no part in the sum.
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        threePositionGenNumCollectionBase.mABCXCollection[i][j][k] = true;
                    }
                }
            }
        }
    }

    /**
     * Uses the same pair test as onABCXAB, but writes the matching pair to the first and third
     * indices and leaves the middle one free. With value 5, the pair i=2, j=3 sets [2][k][3] for
     * every k.
     */
    private void onABCXAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        threePositionGenNumCollectionBase.mABCXCollection[i][k][j] = true;
                    }
                }
            }
        }
    }

    /**
     * Tests the pair on the second and third indices and leaves the first free. With value 5, the
     * pair i=2, j=3 sets [k][2][3] for every k.
     */
    private void onABCXBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        // Here the loop variable k is the free first index, not a summed one.
                        threePositionGenNumCollectionBase.mABCXCollection[k][i][j] = true;
                    }
                }
            }
        }
    }

    /**
     * Applies the same three-index sum test as onABCXABC, writing into mABXCCollection instead.
     */
    private void onABXCABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ){
            for(int j=0; j<10; j++){
                for(int k=0; k<10; k++){
                    if(included[i+j+k]){
                        threePositionGenNumCollectionBase.mABXCCollection[i][j][k] = true;
                    }
                }
            }
        }
    }

    /**
     * Uses the same index layout as onABCXAB; only the target array differs.
     */
    private void onABXCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        threePositionGenNumCollectionBase.mABXCCollection[i][j][k] = true;
                    }
                }
            }
        }
    }

    /**
     * Uses the same index layout as onABCXAC: the pair goes to the first and last indices, with
     * the middle one free.
     */
    private void onABXCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        threePositionGenNumCollectionBase.mABXCCollection[i][k][j] = true;
                    }
                }
            }
        }
    }

    /**
     * Uses the same index layout as onABCXBC: the pair goes to the last two indices, with the
     * first one free.
     */
    private void onABXCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        threePositionGenNumCollectionBase.mABXCCollection[k][i][j] = true;
                    }
                }
            }
        }
    }

    /**
     * Applies the three-index sum test again, now filling mAXBCCollection.
     */
    private void onAXBCABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }


        for(int i=0; i<10; i++ ){
            for(int j=0; j<10; j++){
                for(int k=0; k<10; k++){
                    if(included[i+j+k]){
                        threePositionGenNumCollectionBase.mAXBCCollection[i][j][k] = true;
                    }
                }
            }
        }
    }

    /**
     * Runs the pair test on the first two indices of mAXBCCollection. Value 0 matches only i=j=0,
     * setting the ten cells [0][0][k].
     */
    private void onAXBCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        threePositionGenNumCollectionBase.mAXBCCollection[i][j][k] = true;
                    }
                }
            }
        }
    }

    /**
     * With value 1, the pairs (0,1) and (1,0) match, so [0][k][1] and [1][k][0] are set: twenty
     * cells.
     */
    private void onAXBCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        threePositionGenNumCollectionBase.mAXBCCollection[i][k][j] = true;
                    }
                }
            }
        }
    }

    /**
     * Runs the pair test on the last two indices of mAXBCCollection.
     */
    private void onAXBCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        // Value 18 matches only i=j=9, so this sets [k][9][9] for every k.
                        threePositionGenNumCollectionBase.mAXBCCollection[k][i][j] = true;
                    }
                }
            }
        }
    }

    /**
     * Applies the three-index sum test to mXABCCollection. With values {27}, only [9][9][9] is
     * marked.
     */
    private void onXABCABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ){
            for(int j=0; j<10; j++){
                for(int k=0; k<10; k++){
                    if(included[i+j+k]){
                        threePositionGenNumCollectionBase.mXABCCollection[i][j][k] = true;
                    }
                }
            }
        }
    }

    /**
     * Runs the pair test on the first two indices of mXABCCollection, marking ten cells for each
     * matching (i,j).
     */
    private void onXABCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        threePositionGenNumCollectionBase.mXABCCollection[i][j][k] = true;
                    }
                }
            }
        }
    }

    /**
     * Runs the pair test with the middle index free, writing into mXABCCollection.
     */
    private void onXABCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    for (int k = 0; k < 10; k++) {
                        threePositionGenNumCollectionBase.mXABCCollection[i][k][j] = true;
                    }
                }
            }
        }
    }

    /**
     * Runs the pair test on the last two indices of mXABCCollection, with the first index free.
     */
    private void onXABCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){
        boolean[] included = new boolean[37];

        for(int k=0; k <item.getValue().length; k++){
            included[item.getValue()[k]] = true;
        }

        for(int i=0; i<10; i++ ) {
            for (int j = 0; j < 10; j++) {
                if (included[i+j]){
                    // With value 0, only i=j=0 matches, so the ten cells [k][0][0] are set.
                    for (int k = 0; k < 10; k++) {
                        threePositionGenNumCollectionBase.mXABCCollection[k][i][j] = true;
                    }
                }
            }
        }
    }
}
