/*
 * Computes which four-digit numbers the rule items select and reports them. calColletion picks
 * union or intersection; both reset the grid, let the subclass combine the rule items into a
 * working list, then hand each combined item to the subclass's calCollection. Union marks every
 * item straight into this grid, while intersection marks each into a fresh
 * ADGenNumPailieCollection and clears any cell that grid lacks. getNumberCount and
 * genCollectionToString then read the final grid.
 */
package com.hz.lottery.AdChoseNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one 10x10x10x10 grid of four-digit numbers ABCD, where cell [a][b][c][d] tells whether the
 * number is selected. Subclasses supply the per-rule marking, the same scheme as
 * TwoPositionGenNumCollectionBase and ThreePositionGenNumCollectionBase use for their layouts.
 */
public abstract class ADGenNumCollectionBase {
	static final int DIMEN_LENGHT = 10;

	protected final boolean[][][][] mCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT][DIMEN_LENGHT][DIMEN_LENGHT];

	protected List<ADGenNumRuleItem> mRuleItems;

	public ADGenNumCollectionBase(List<ADGenNumRuleItem> ruleItems) {
		mRuleItems = ruleItems;
	}

	protected void initColltection(boolean initValue) {
		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++)
				for (int c = 0; c < DIMEN_LENGHT; c++)
					for (int d = 0; d < DIMEN_LENGHT; d++)
						mCollection[a][b][c][d] = initValue;
	}

	protected void unionColletion(ADGenNumCollectionBase toUnion) {
		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++)
				for (int c = 0; c < DIMEN_LENGHT; c++)
					for (int d = 0; d < DIMEN_LENGHT; d++)
						if (toUnion.mCollection[a][b][c][d])
							mCollection[a][b][c][d] = true;
	}

	protected void intersectionColletion(ADGenNumCollectionBase toIntersect) {
		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++)
				for (int c = 0; c < DIMEN_LENGHT; c++)
					for (int d = 0; d < DIMEN_LENGHT; d++)
						if (!toIntersect.mCollection[a][b][c][d])
							mCollection[a][b][c][d] = false;
	}

	/**
	 * true joins the rules with OR, so a number passes if any rule marks it; false joins them with
	 * AND, so it must pass every rule.
	 */
	public void calColletion(boolean isOR) {
		if (isOR)
			calUnionColletion();
		else
			calIntersectionCollection();
	}

	protected void calUnionColletion() {
		// With no rule items the grid is not reset, so it keeps whatever the previous calculation
		// left.
		if (mRuleItems == null)
			return;

		initColltection(false);
		List<ADGenNumRuleItem> combinedRuleItems = new ArrayList<ADGenNumRuleItem>();
		// When combining fails, the grid stays all false, so getNumberCount gives 0.
		if (!combineRuleItemsForUnion(combinedRuleItems))
			return;

		// Marks from every item accumulate in the same grid, which makes the result their union.
		for (ADGenNumRuleItem item : combinedRuleItems)
			calCollection(item, this);
	}

	protected void calIntersectionCollection() {
		if (mRuleItems == null)
			return;

		initColltection(true);
		List<ADGenNumRuleItem> combinedRuleItems = new ArrayList<ADGenNumRuleItem>();
		// When combining fails, the grid stays all true, so all 10000 numbers remain selected.
		if (!combineRuleItemsForIntersection(combinedRuleItems))
			return;

		for (ADGenNumRuleItem item : combinedRuleItems) {
			// Each rule is marked into its own empty grid, which is then ANDed in.
			ADGenNumPailieCollection collection = new ADGenNumPailieCollection(null);
			calCollection(item, collection);
			intersectionColletion(collection);
		}
	}

	protected abstract void calCollection(ADGenNumRuleItem item, ADGenNumCollectionBase collection);

	protected abstract boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> combinedRuleItems);

	protected abstract boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> combinedRuleItems);

	/**
	 * Counts the selected numbers, from 0 to 10000.
	 */
	public int getNumberCount() {
		int ret = 0;
		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++)
				for (int c = 0; c < DIMEN_LENGHT; c++)
					for (int d = 0; d < DIMEN_LENGHT; d++)
						if (mCollection[a][b][c][d])
							ret++;
		return ret;
	}

	/**
	 * Each selected number as four digits followed by two spaces, in ascending order.
	 */
	public String genCollectionToString() {
		StringBuffer strBuff = new StringBuffer();
		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++)
				for (int c = 0; c < DIMEN_LENGHT; c++)
					for (int d = 0; d < DIMEN_LENGHT; d++)
						if (mCollection[a][b][c][d]) {
							// Appending each digit on its own keeps leading zeros: cell
							// [0][0][7][5] gives "0075  ".
							strBuff.append(a);
							strBuff.append(b);
							strBuff.append(c);
							strBuff.append(d);
							strBuff.append(' ');
							strBuff.append(' ');
						}
		return strBuff.toString();
	}
}
