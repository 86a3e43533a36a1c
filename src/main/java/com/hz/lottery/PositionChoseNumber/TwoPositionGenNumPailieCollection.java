/*
 * Fills the base class's six boolean matrices from rules that list the allowed values for one of
 * two slots. calCollection chooses matrices by type: 0 selects all six, 1 to 6 select one each,
 * and other types select none. Each onXXXX method then chooses by position. Position 0 goes to the
 * ...A helper, which marks whole rows [m][0..9], and position 1 goes to the ...B helper, which
 * marks whole columns [0..9][m]; any other position marks nothing. Cells are only set to true, so
 * calls for several rules add up to a union in the same matrices.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumPailieCollection extends
		TwoPositionGenNumCollectionBase {

	public TwoPositionGenNumPailieCollection(List<PositionGenNumRuleItem> list) {
		super(list);
	}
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
	private void onABXX(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		// Position 0 constrains the first index and position 1 the second. For example, position 0
		// with values {2,5} marks rows 2 and 5, 20 cells in all, while position 1 would mark
		// columns 2 and 5.
		switch(item.getPosition())
		{
		case 0:
			onABXXA(item, arrayList);
			break;
		case 1:
			onABXXB(item, arrayList);
			break;
		}
	}

	private void onAXBX(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		switch(item.getPosition())
		{
		case 0:
			onAXBXA(item, arrayList);
			break;
		case 1:
			onAXBXB(item, arrayList);
			break;
		
		}
	}

	private void onXABX(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList)
	{
		switch(item.getPosition())
		{
		case 0:
			onXABXA(item, arrayList);
			break;
		case 1:
			onXABXB(item, arrayList);
			break;
		}
	}


	private void onXAXB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		switch(item.getPosition())
		{
		case 0:
			onXAXBA(item, arrayList);
			break;
		case 1:
			onXAXBB(item, arrayList);
			break;		}
	}
	
	private void onXXAB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		switch(item.getPosition())
		{
		case 0:
			onXXABA(item, arrayList);
			break;
		case 1:
			onXXABB(item, arrayList);
			break;
		}
	}

	private void onAXXB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		switch(item.getPosition())
		{
		case 0:
			onAXXBA(item, arrayList);
			break;
		case 1:
			onAXXBB(item, arrayList);
			break;
		}
	}
	
	/**
	 * Each value m becomes a full row, mABXXCollection[m][0] through [m][9]. A value outside the
	 * matrix's first dimension throws ArrayIndexOutOfBoundsException, an empty value list marks
	 * nothing, and a duplicate value just marks the same cells again.
	 */
	private void onABXXA(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mABXXCollection[m][j]=true;
		}
	}

	/**
	 * Mirror of onABXXA: each m becomes a full column, mABXXCollection[0][m] through [9][m],
	 * leaving the first index free.
	 */
	private void onABXXB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mABXXCollection[j][m]=true;
		}
	}

	/**
	 * Same row marking as onABXXA but written to mAXBXCollection; the later ...A helpers do the
	 * same for their own matrices.
	 */
	private void onAXBXA(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mAXBXCollection[m][j]=true;
		}
	}


	/**
	 * Column marking into mAXBXCollection, as in onABXXB; the later ...B helpers repeat it for
	 * their own matrices.
	 */
	private void onAXBXB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mAXBXCollection[j][m]=true;
		}
	}

	private void onXABXA(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mXABXCollection[m][j]=true;
		}
	}

	private void onXABXB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mXABXCollection[j][m]=true;
		}
	}

	private void onXAXBA(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mXAXBCollection[m][j]=true;
		}
	}

	private void onXAXBB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mXAXBCollection[j][m]=true;
		}
	}

	
	private void onXXABA(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mXXABCollection[m][j]=true;
		}
	}


	
	private void onXXABB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mXXABCollection[j][m]=true;
		}
	}

	
	private void onAXXBA(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mAXXBCollection[m][j]=true;
		}
	}


	
	/**
	 * Last of the twelve helpers: columns of mAXXBCollection, completing the row and column pair
	 * for all six matrices.
	 */
	private void onAXXBB(PositionGenNumRuleItem item,TwoPositionGenNumCollectionBase  arrayList )
	{
		for(int i=0;i<item.getValue().length;++i)
		{
			int m=item.getValue()[i];
			for(int j=0;j<10;++j)
				arrayList.mAXXBCollection[j][m]=true;
		}
	}
}
