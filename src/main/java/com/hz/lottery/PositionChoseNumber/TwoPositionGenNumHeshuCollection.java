/*
 * Fills the base class's six 10x10 boolean matrices from rules whose values are sums, setting cell
 * [i][j] when i+j equals one of a rule's values. calCollection picks the matrices by the rule's
 * type: type 0 fills all six, types 1 to 6 fill one each, and any other type marks nothing. Cells
 * are only ever set to true and never cleared, so calling it for several rules builds the union of
 * their cells in the same matrices. The rule's position plays no part here.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumHeshuCollection extends
		TwoPositionGenNumCollectionBase {

	public TwoPositionGenNumHeshuCollection(List<PositionGenNumRuleItem> list) {
		super(list);
	}
	/**
	 * 按规则类型计算对应的集合
	 * @param item
	 * @param arrayList
	 */
	@Override
	protected void calCollection(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase arrayList) {
		switch(item.getType())
		{
		case 0:
			onABXX(item, arrayList);
			onAXBX(item, arrayList);
			onXABX(item, arrayList);
			onXAXB(item, arrayList);
			onXXAB(item, arrayList);
			onAXXB(item, arrayList);
			break;
		case 1:
			onABXX(item, arrayList);
			break;
		case 2:
			onAXBX(item, arrayList);
			break;
		case 3:
			onXABX(item, arrayList);
			break;
		case 4:
			onXAXB(item, arrayList);
			break;
		case 5:
			onXXAB(item, arrayList);
			break;
		case 6:
			onAXXB(item, arrayList);
			break;
		}
	}
	/**
	 * 按合数值标记mABXXCollection
	 * @param item
	 * @param arrayList
	 */
	private void onABXX(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		// Turns the value list into a lookup by sum. A value below 0 or above 36 throws
		// ArrayIndexOutOfBoundsException, and a value above 18 is accepted but never matches,
		// because i+j is at most 9+9.
		boolean[] mark=new boolean[37];
		for(int i=0;i<item.getValue().length;++i)
			mark[item.getValue()[i]]=true;
		for(int i=0;i<10;++i)
		{
			for(int j=0;j<10;++j)
			{
				// For example, values {5} mark six cells: (0,5), (1,4), (2,3), (3,2), (4,1) and
				// (5,0).
				if(mark[i+j])
					arrayList.mABXXCollection[i][j]=true;
			}
		}
	}

	/**
	 * 按合数值标记mAXBXCollection
	 * @param item
	 * @param arrayList
	 */
	private void onAXBX(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		// Same steps as onABXX but aimed at mAXBXCollection; the four helpers below differ only in
		// the matrix they write.
		boolean[] mark=new boolean[37];
		for(int i=0;i<item.getValue().length;++i)
			mark[item.getValue()[i]]=true;
		for(int i=0;i<10;++i)
		{
			for(int j=0;j<10;++j)
			{
				if(mark[i+j])
					arrayList.mAXBXCollection[i][j]=true;
			}
		}
	}

	/**
	 * 按合数值标记mXABXCollection
	 * @param item
	 * @param arrayList
	 */
	private void onXABX(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		boolean[] mark=new boolean[37];
		for(int i=0;i<item.getValue().length;++i)
			mark[item.getValue()[i]]=true;
		for(int i=0;i<10;++i)
		{
			for(int j=0;j<10;++j)
			{
				if(mark[i+j])
					arrayList.mXABXCollection[i][j]=true;
			}
		}
	}

	/**
	 * 按合数值标记mXAXBCollection
	 * @param item
	 * @param arrayList
	 */
	private void onXAXB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		boolean[] mark=new boolean[37];
		for(int i=0;i<item.getValue().length;++i)
			mark[item.getValue()[i]]=true;
		for(int i=0;i<10;++i)
		{
			for(int j=0;j<10;++j)
			{
				if(mark[i+j])
					arrayList.mXAXBCollection[i][j]=true;
			}
		}
	}
	/**
	 * 按合数值标记mXXABCollection
	 * @param item
	 * @param arrayList
	 */
	private void onXXAB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		boolean[] mark=new boolean[37];
		for(int i=0;i<item.getValue().length;++i)
			mark[item.getValue()[i]]=true;
		for(int i=0;i<10;++i)
		{
			for(int j=0;j<10;++j)
			{
				if(mark[i+j])
					arrayList.mXXABCollection[i][j]=true;
			}
		}
	}

	/**
	 * 按合数值标记mAXXBCollection
	 * @param item
	 * @param arrayList
	 */
	private void onAXXB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		boolean[] mark=new boolean[37];
		for(int i=0;i<item.getValue().length;++i)
			mark[item.getValue()[i]]=true;
		for(int i=0;i<10;++i)
		{
			for(int j=0;j<10;++j)
			{
				if(mark[i+j])
					arrayList.mAXXBCollection[i][j]=true;
			}
		}
	}


}
