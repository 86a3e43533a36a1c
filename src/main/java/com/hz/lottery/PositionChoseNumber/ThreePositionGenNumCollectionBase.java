/*
 * Holds four 10×10×10 boolean arrays, one for each place the wildcard X can take among four
 * positions; a true cell means that digit triple, with X in that place, belongs to the set.
 * calColletion resets the arrays and then applies every rule item through the subclass's
 * calCollection. In union mode the results go directly into this object. In intersection mode each
 * item is computed into a scratch collection and ANDed in. getNumberCount and
 * genCollectionToString read the arrays afterwards, so they reflect the last calculation.
 */
package com.hz.lottery.PositionChoseNumber;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * 四个位置中一个为X、其余三个为号码的集合基类
 */
public abstract class ThreePositionGenNumCollectionBase {
    /**
     * Ten digits per position; every array dimension and loop bound here uses this.
     */
    static final int DIMEN_LENGHT = 10;
    static final int NULLFLAG = -1;

    // 三维坐标对应除X外三个位置的数字
    protected final boolean[][][] mABCXCollection;
    protected final boolean[][][] mABXCCollection;
    protected final boolean[][][] mAXBCCollection;
    protected final boolean[][][] mXABCCollection;

    /**
     * Read only by calColletion. If it is null, calculation returns before touching the arrays.
     */
    protected List<PositionGenNumRuleItem> mRuleItems;

    /**
     * Array.newInstance with three lengths allocates every level, so all 4000 cells exist and
     * start false. The item list is stored by reference.
     */
    public ThreePositionGenNumCollectionBase(List<PositionGenNumRuleItem> items) {
        mABCXCollection = (boolean[][][]) Array.newInstance(boolean.class, DIMEN_LENGHT, DIMEN_LENGHT, DIMEN_LENGHT);
        mABXCCollection = (boolean[][][]) Array.newInstance(boolean.class, DIMEN_LENGHT, DIMEN_LENGHT, DIMEN_LENGHT);
        mAXBCCollection = (boolean[][][]) Array.newInstance(boolean.class, DIMEN_LENGHT, DIMEN_LENGHT, DIMEN_LENGHT);
        mXABCCollection = (boolean[][][]) Array.newInstance(boolean.class, DIMEN_LENGHT, DIMEN_LENGHT, DIMEN_LENGHT);
        mRuleItems = items;
    }

    public List<PositionGenNumRuleItem> getmRuleItems() {
        return mRuleItems;
    }

    public void setmRuleItems(List<PositionGenNumRuleItem> mRuleItems) {
        this.mRuleItems = mRuleItems;
    }

    /**
     * Fills every cell of all four arrays with flag. Union starts from false and adds;
     * intersection starts from true and removes.
     */
    protected void initColltection(boolean flag) {
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    mABCXCollection[i][j][k] = flag;
                    mABXCCollection[i][j][k] = flag;
                    mAXBCCollection[i][j][k] = flag;
                    mXABCCollection[i][j][k] = flag;
                }
            }
        }
    }

    /**
     * Cell-wise OR: cells true in col become true here, and cells false in col leave this
     * unchanged.
     */
    protected void unionColletion(ThreePositionGenNumCollectionBase col) {
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    if (col.mABCXCollection[i][j][k]) {
                        mABCXCollection[i][j][k] = true;
                    }

                    if (col.mABXCCollection[i][j][k]) {
                        mABXCCollection[i][j][k] = true;
                    }

                    if (col.mAXBCCollection[i][j][k]) {
                        mAXBCCollection[i][j][k] = true;
                    }

                    if (col.mXABCCollection[i][j][k]) {
                        mXABCCollection[i][j][k] = true;
                    }
                }
            }
        }
    }

    /**
     * Cell-wise AND: cells false in col are cleared here, and cells true in col leave this
     * unchanged.
     */
    protected void intersectionColletion(ThreePositionGenNumCollectionBase col) {
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    if (!col.mABCXCollection[i][j][k]) {
                        mABCXCollection[i][j][k] = false;
                    }
                    if (!col.mABXCCollection[i][j][k]) {
                        mABXCCollection[i][j][k] = false;
                    }
                    if (!col.mAXBCCollection[i][j][k]) {
                        mAXBCCollection[i][j][k] = false;
                    }
                    if (!col.mXABCCollection[i][j][k]) {
                        mXABCCollection[i][j][k] = false;
                    }
                }
            }
        }
    }

    /**
     * true selects union, where a pattern is kept if any item accepts it. false selects
     * intersection, where a pattern is kept only if every item accepts it.
     */
    public void calColletion(boolean joinMode) {
        if (joinMode) {
            calUnionColletion();
        } else {
            calIntersectionCollection();
        }
    }

    /**
     * A null list returns before the reset, so the arrays keep their previous contents.
     */
    protected void calUnionColletion() {
        if (mRuleItems == null) {
            return;
        }

        initColltection(false);

        List<PositionGenNumRuleItem> items = new ArrayList<>();
        // A false result stops the calculation and leaves every cell false.
        if (!combineRuleItemsForUnion(items)) {
            return;
        }

        // Each item writes directly into this. Because the leaf methods only ever set cells, the
        // items combine as a union. An empty list leaves the set empty.
        for (PositionGenNumRuleItem item : items) {
            calCollection(item, this);
        }
    }

    protected void calIntersectionCollection() {
        if (mRuleItems == null) {
            return;
        }

        // Starting from all true means an empty item list leaves every cell set, and
        // getNumberCount returns 4000.
        initColltection(true);

        List<PositionGenNumRuleItem> items = new ArrayList<>();
        if (!combineRuleItemsForIntersection(items)) {
            return;
        }

        for (PositionGenNumRuleItem item : items) {
            // Uses a fresh scratch collection per item, whose arrays the base constructor creates
            // all false. calCollection is this object's method, so this subclass's rule decides,
            // and col only stores the result. Example: if item A accepts 123X and item B does not,
            // B's scratch has [1][2][3] false and the AND clears it.
            ThreePositionGenNumPailieCollection col = new ThreePositionGenNumPailieCollection(null);
            calCollection(item, col);
            intersectionColletion(col);
        }
    }

    /**
     * Must write into the collection argument's arrays rather than into this, because intersection
     * mode passes a scratch collection.
     */
    protected abstract void calCollection(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase collection);


    /**
     * Clones each item so the calculation works on copies and mRuleItems is not handed to
     * calCollection. Returns true to let the calculation proceed.
     */
    protected boolean combineRuleItemsForUnion(List<PositionGenNumRuleItem> items) {
        for (int i = 0; i < mRuleItems.size(); i++) {
            PositionGenNumRuleItem newItem = mRuleItems.get(i).clone();
            items.add(newItem);
        }

        return true;
    }

    /**
     * Same cloning as for union; a false return would leave every cell true.
     */
    protected boolean combineRuleItemsForIntersection(List<PositionGenNumRuleItem> items) {
        for (int i = 0; i < mRuleItems.size(); i++) {
            PositionGenNumRuleItem newItem = mRuleItems.get(i).clone();
            items.add(newItem);
        }

        return true;
    }

    /**
     * Counts true cells over all four arrays, so the result ranges from 0 to 4000. The same three
     * digits in different X layouts count separately.
     */
    public int getNumberCount() {
        int iCount = 0;
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    if (mABCXCollection[i][j][k]) {
                        iCount++;
                    }

                    if (mABXCCollection[i][j][k]) {
                        iCount++;
                    }

                    if (mAXBCCollection[i][j][k]) {
                        iCount++;
                    }

                    if (mXABCCollection[i][j][k]) {
                        iCount++;
                    }
                }
            }
        }

        return iCount;
    }

    /**
     * Lists each set pattern as four characters followed by two spaces, grouped by layout in the
     * order ABCX, ABXC, AXBC, XABC. Within a group, patterns follow ascending i, j, k. Example:
     * cell [1][2][3] of mABXCCollection prints as "12X3  ".
     */
    public String genCollectionToString() {
        StringBuffer sb = new StringBuffer();
        boolean first = false;

        for (int i = 0; i < DIMEN_LENGHT; i++) {
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    if (mABCXCollection[i][j][k]) {
                        sb.append(i);
                        sb.append(j);
                        sb.append(k);
                        sb.append('X');
                        sb.append(' ');
                        sb.append(' ');
                        first = true;
                    }
                }
            }
        }

        // A newline follows a group only if that group had at least one entry, so empty layouts
        // add no blank lines.
        if (first) {
            sb.append('\n');
        }

        first = false;
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    if (mABXCCollection[i][j][k]) {
                        sb.append(i);
                        sb.append(j);
                        sb.append('X');
                        sb.append(k);
                        sb.append(' ');
                        sb.append(' ');
                        first = true;
                    }
                }
            }
        }

        if (first) {
            sb.append('\n');
        }

        first = false;
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    if (mAXBCCollection[i][j][k]) {
                        sb.append(i);
                        sb.append('X');
                        sb.append(j);
                        sb.append(k);
                        sb.append(' ');
                        sb.append(' ');
                        first = true;
                    }
                }
            }
        }

        if (first) {
            sb.append('\n');
        }

        // The XABC group is written last and gets no trailing newline.
        for (int i = 0; i < DIMEN_LENGHT; i++) {
            for (int j = 0; j < DIMEN_LENGHT; j++) {
                for (int k = 0; k < DIMEN_LENGHT; k++) {
                    if (mXABCCollection[i][j][k]) {
                        sb.append('X');
                        sb.append(i);
                        sb.append(j);
                        sb.append(k);
                        sb.append(' ');
                        sb.append(' ');
                    }
                }
            }
        }

        return sb.toString();
    }
}
