/*
 * Holds six 10x10 digit-pair grids, one for each way of placing the two chosen digits A and B
 * among four slots, and fills them from a list of rules. calColletion drives the work. In OR mode
 * all grids start false and each rule's marks are added in place. In AND mode all grids start
 * true, each rule is computed into its own fresh collection, and cells left false there are
 * cleared here. Subclasses supply calCollection, which turns one rule into marks, and
 * getNumberCount and genCollectionToString read the grids afterwards.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.ArrayList;
import java.util.List;

public abstract class TwoPositionGenNumCollectionBase
{
	static final int DIMEN_LENGHT =10;
	static final int NULLFLAG = -1;
	
	/**
	 * Cell [a][b] true means A = a and B = b are in the result for the ABXX layout; the other five
	 * grids use the same indexing for their own layouts.
	 */
	final protected boolean[][] mABXXCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
	final protected boolean[][] mAXBXCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
	final protected boolean[][] mAXXBCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
	final protected boolean[][] mXAXBCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
	final protected boolean[][] mXXABCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
	final protected boolean[][] mXABXCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];

	/**
	 * Held by reference; if it is null, both calculations return early without touching the grids.
	 */
	protected List<PositionGenNumRuleItem> mRuleItems;
	
	public TwoPositionGenNumCollectionBase(List<PositionGenNumRuleItem> rules) {
		mRuleItems = rules;
	}

	public List<PositionGenNumRuleItem> getmRuleItems() {
		return mRuleItems;
	}

	public void setmRuleItems(List<PositionGenNumRuleItem> mRuleItems) {
		this.mRuleItems = mRuleItems;
	}

	/**
	 * Sets every cell of all six grids: false is the empty start for a union, true the full start
	 * for an intersection.
	 */
	protected void initColltection(boolean initValue)
	{
		for (int a=0; a<DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++)
			{
				mABXXCollection[a][b] = initValue;
				mAXBXCollection[a][b] = initValue;
				mXABXCollection[a][b] = initValue;
				mXAXBCollection[a][b] = initValue;
				mXXABCollection[a][b] = initValue;
				mAXXBCollection[a][b] = initValue;
			}
	}
	
	/**
	 * Only ever sets cells to true, so repeated unions can be applied in any order with the same
	 * result.
	 */
	protected void unionColletion(TwoPositionGenNumCollectionBase toUnion)
	{
		for (int a=0; a<DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++)
			{
				if (toUnion.mABXXCollection[a][b])
					mABXXCollection[a][b] = true;
				if (toUnion.mAXBXCollection[a][b])
					mAXBXCollection[a][b] = true;
				if (toUnion.mXABXCollection[a][b])
					mXABXCollection[a][b] = true;
				if (toUnion.mXAXBCollection[a][b])
					mXAXBCollection[a][b] = true;
				if (toUnion.mXXABCollection[a][b])
					mXXABCollection[a][b] = true;
				if (toUnion.mAXXBCollection[a][b])
					mAXXBCollection[a][b] = true;
			}
	}
	
	/**
	 * Only ever clears cells, so running it once per rule leaves just the cells that every rule
	 * marked.
	 */
	protected void intersectionColletion(TwoPositionGenNumCollectionBase toIntersect)
	{
		for (int a=0; a<DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++)
			{
				if (!toIntersect.mABXXCollection[a][b])
					mABXXCollection[a][b] = false;
				if (!toIntersect.mAXBXCollection[a][b])
					mAXBXCollection[a][b] = false;
				if (!toIntersect.mXABXCollection[a][b])
					mXABXCollection[a][b] = false;
				if (!toIntersect.mXAXBCollection[a][b])
					mXAXBCollection[a][b] = false;
				if (!toIntersect.mXXABCollection[a][b])
					mXXABCollection[a][b] = false;
				if (!toIntersect.mAXXBCollection[a][b])
					mAXXBCollection[a][b] = false;
			}
	}
	
	public void calColletion(boolean isOR/*否则为AND*/)
	{
		if (isOR)
			calUnionColletion();
		else
			calIntersectionCollection();
		return;
	}
	
	protected void calUnionColletion()
	{
		// With no rule list, the grids keep whatever the previous calculation left in them.
		if (mRuleItems == null)
			return;

		initColltection(false);
		List<PositionGenNumRuleItem> combinedRuleItems = new ArrayList<PositionGenNumRuleItem>();
		
		// A false result would leave all grids false; the base combine methods always return true.
		if (!combineRuleItemsForUnion(combinedRuleItems))
			return ;
		
		// Each rule marks directly into this object, so the grids end as the union of all rules.
		// An empty list leaves every cell false.
		for (PositionGenNumRuleItem item:combinedRuleItems)
			calCollection(item, this);
	}
	
	protected void calIntersectionCollection()
	{
		if (mRuleItems == null)
			return;

		initColltection(true);
		List<PositionGenNumRuleItem> combinedRuleItems = new ArrayList<PositionGenNumRuleItem>();
		
		if (!combineRuleItemsForIntersection(combinedRuleItems))
			return ;

		for (PositionGenNumRuleItem item:combinedRuleItems){
			// A separate collection for each rule, built with null rules because only its grids
			// are used here; cells left false in it are cleared in this object. An empty rule list
			// leaves all 600 cells true.
			TwoPositionGenNumPailieCollection collection = new TwoPositionGenNumPailieCollection(null);
			calCollection(item, collection);
			intersectionColletion(collection);
		}	
	}
	
	protected abstract void calCollection(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection);

	protected boolean combineRuleItemsForUnion(List<PositionGenNumRuleItem> combinedRuleItems)
	{
		for (int i = 0; i < mRuleItems.size(); i++)
			combinedRuleItems.add(mRuleItems.get(i).clone());
		return true;
	}
	
	protected boolean combineRuleItemsForIntersection(List<PositionGenNumRuleItem> combinedRuleItems) {
		for (int i = 0; i < mRuleItems.size(); i++)
			combinedRuleItems.add(mRuleItems.get(i).clone());
		return true;
	}
	
	public int getNumberCount()
	{
		// Counts marked cells across all six grids, so the total runs from 0 to 600; a pair marked
		// in two layouts counts twice.
		int ret = 0;
		for (int a=0; a<DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++)
			{
				if (mABXXCollection[a][b])
					ret++;
				if (mAXBXCollection[a][b])
					ret++;
				if (mXABXCollection[a][b])
					ret++;
				if (mXAXBCollection[a][b])
					ret++;
				if (mXXABCollection[a][b])
					ret++;
				if (mAXXBCollection[a][b])
					ret++;
			}
		return ret;
	}
	
	public String genCollectionToString() {
		// Lists each grid's marked pairs in row-major order as four characters with the digits in
		// the A and B slots, each followed by two spaces. For example, ABXX[1][2] gives "12XX" and
		// XAXB[1][2] gives "X1X2".
		StringBuffer strBuff = new StringBuffer();
		boolean _haveNum = false;

		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++) {
				if (mABXXCollection[a][b]) {
					_haveNum = true;
					strBuff.append(a);
					strBuff.append(b);
					strBuff.append('X');
					strBuff.append('X');
					strBuff.append(' ');
					strBuff.append(' ');
				}
			}
		// A newline ends a layout's group only if the group listed at least one pair, so empty
		// layouts add no blank line.
		if (_haveNum)
			strBuff.append('\n');

		_haveNum = false;
		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++) {
				if (mAXBXCollection[a][b]) {
					_haveNum = true;
					strBuff.append(a);
					strBuff.append('X');
					strBuff.append(b);
					strBuff.append('X');
					strBuff.append(' ');
					strBuff.append(' ');
				}
			}
		
		if (_haveNum)
			strBuff.append('\n');

		_haveNum = false;
		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++) {
				if (mXABXCollection[a][b]) {
					_haveNum = true;
					strBuff.append('X');
					strBuff.append(a);
					strBuff.append(b);
					strBuff.append('X');
					strBuff.append(' ');
					strBuff.append(' ');
				}
			}
		
		if (_haveNum)
			strBuff.append('\n');

		_haveNum = false;
		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++) {
				if (mXAXBCollection[a][b]) {
					_haveNum = true;
					strBuff.append('X');
					strBuff.append(a);
					strBuff.append('X');
					strBuff.append(b);
					strBuff.append(' ');
					strBuff.append(' ');
				}
			}
		
		if (_haveNum)
			strBuff.append('\n');

		_haveNum = false;
		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++) {
				if (mXXABCollection[a][b]) {
					_haveNum = true;
					strBuff.append('X');
					strBuff.append('X');
					strBuff.append(a);
					strBuff.append(b);
					strBuff.append(' ');
					strBuff.append(' ');
				}
			}
		
		if (_haveNum)
			strBuff.append('\n');

		// The AXXB group comes last and gets no trailing newline.
		for (int a = 0; a < DIMEN_LENGHT; a++)
			for (int b = 0; b < DIMEN_LENGHT; b++) {
				if (mAXXBCollection[a][b]) {
					strBuff.append(a);
					strBuff.append('X');
					strBuff.append('X');
					strBuff.append(b);
					strBuff.append(' ');
					strBuff.append(' ');
				}
			}
		
		return strBuff.toString();
	}
}
