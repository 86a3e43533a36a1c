/*
 * Marks four-digit numbers in another collection's 10×10×10×10 boolean table from rule items that
 * pair a position code with a set of digits. calCollection picks a fill routine by the position
 * code. Each routine writes every ordered arrangement of distinct digits from the item into its
 * chosen places, and sets the remaining places to every digit 0–9. Writes are only ever set to
 * true, so several items added to the same collection build up their union. Both combine hooks
 * copy this collection's own items unchanged into the caller's list.
 */
package com.hz.lottery.AdChoseNumber;

import java.util.List;

public class ADGenNumZuheCollection extends ADGenNumCollectionBase
{

	/**
	 * The items are passed to the base class, which keeps them as mRuleItems for the combine
	 * hooks.
	 */
	public ADGenNumZuheCollection(List<ADGenNumRuleItem> genDigitItems)
	{
		super(genDigitItems);
	}

	/**
	 * Each item is cloned, so later edits to the mixed list do not reach mRuleItems. The method
	 * always returns true.
	 */
	@Override
	protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> mixGenDigitItems)
	{
		for( ADGenNumRuleItem item : mRuleItems )
		{
			mixGenDigitItems.add( item.clone() );
		}

		return true;
	}

	/**
	 * This does the same as the union hook: every item is cloned into the list, and the method
	 * always returns true.
	 */
	@Override
	protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> mixGenDigitItems)
	{
		for( ADGenNumRuleItem item : mRuleItems )
		{
			mixGenDigitItems.add(item.clone());
		}
		return true;
	}

	/**
	 * Returns true when both items have the same position code and every digit in a also appears
	 * in b. For example, a={1,3} and b={1,2,3} gives true.
	 */
	private boolean belongsAtoB(ADGenNumRuleItem a, ADGenNumRuleItem b)
	{
		if( a.getPosition() != b.getPosition() )
			return false;
		// If a has more entries than b, the method returns false before any digits are compared.
		if( a.getValue().length > b.getValue().length )
			return false;
		{
			// Ten flags per item, one for each digit; a digit outside 0–9 would throw
			// ArrayIndexOutOfBoundsException.
			boolean[] a_value_flag = new boolean[10];
			boolean[] b_value_flag = new boolean[10];
			for( int i = 0; i < a.getValue().length; ++i)
				a_value_flag[a.getValue()[i]] = true;
			for( int i = 0; i < b.getValue().length; ++i)
				b_value_flag[b.getValue()[i]] = true;
			for( int i = 0; i < a_value_flag.length; ++i )
			{
				if( a_value_flag[i] && !b_value_flag[i] )
					return false;
			}
		}
		return true;
	}

	/**
	 * A position code outside 0–10 matches no case, so nothing is written.
	 */
	@Override
	protected void calCollection(ADGenNumRuleItem item, ADGenNumCollectionBase aCollection)
	{
		// position codes: 0=ABCD, 1=ABC, 2=ABD, 3=ACD, 4=BCD, 5=AB, 6=AC, 7=AD, 8=BC, 9=BD, 10=CD
		switch(item.getPosition())
		{
			case 0:
				onABCD(item, aCollection);
				break;
			case 1:
				onABC(item, aCollection);
				break;
			case 2:
				onABD(item, aCollection);
				break;
			case 3:
				onACD(item, aCollection);
				break;
			case 4:
				onBCD(item, aCollection);
				break;
			case 5:
				onAB(item, aCollection);
				break;
			case 6:
				onAC(item, aCollection);
				break;
			case 7:
				onAD(item, aCollection);
				break;
			case 8:
				onBC(item, aCollection);
				break;
			case 9:
				onBD(item, aCollection);
				break;
			case 10:
				onCD(item, aCollection);
				break;
		}
	}

	/**
	 * Sets every cell whose four digits are distinct digits from the item, in any order. {1,2,3,4}
	 * gives 24 cells, while {1,2,3} gives none because four distinct digits are needed.
	 */
	private void onABCD(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0;i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				// The flag array records digits already used in the current arrangement. A
				// duplicate entry in value is therefore skipped and never repeats a digit.
				if( flag[value[j]] ) continue;
				flag[value[j]] = true;
				for(int k=0; k<value.length; ++k)
				{
					if( flag[value[k]] ) continue;
					flag[value[k]] = true;
					for(int l=0; l<value.length; ++l)
					{
						if( flag[value[l]] ) continue;
						aCollection.mCollection[value[i]][value[j]][value[k]][value[l]] = true;
					}
					// Clearing the flag on the way back up lets this digit be used again in other
					// branches.
					flag[value[k]] = false;
				}
				flag[value[j]] = false;
			}
			flag[value[i]] = false;
		}
	}

	/**
	 * Places ordered triples of distinct digits in A, B and C, with D free. {1,2,3} gives 6
	 * triples × 10 = 60 cells.
	 */
	private void onABC(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0;i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				if( flag[value[j]] ) continue;
				flag[value[j]] = true;
				for(int k=0; k<value.length; ++k)
				{
					if( flag[value[k]] ) continue;
					// The unselected place takes every digit 0–9, so each triple fills a full row
					// of ten cells.
					for(int t=0;t<10;++t)
					{
						aCollection.mCollection[value[i]][value[j]][value[k]][t] = true;
					}
				}
				flag[value[j]] = false;
			}
			flag[value[i]] = false;
		}
	}

	/**
	 * This is the same triple fill as onABC, but the triple goes into A, B and D, with C free.
	 */
	private void onABD(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0;i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				if( flag[value[j]] ) continue;
				flag[value[j]] = true;
				for(int k=0; k<value.length; ++k)
				{
					if( flag[value[k]] ) continue;
					for(int t=0;t<10;++t)
					{
						aCollection.mCollection[value[i]][value[j]][t][value[k]] = true;
					}
				}
				flag[value[j]] = false;
			}
			flag[value[i]] = false;
		}
	}

	/**
	 * The triple goes into A, C and D, with B free.
	 */
	private void onACD(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0; i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				if( flag[value[j]] ) continue;
				flag[value[j]] = true;
				for(int k=0; k<value.length; ++k)
				{
					if( flag[value[k]] ) continue;
					for(int t=0;t<10;++t)
					{
						aCollection.mCollection[value[i]][t][value[j]][value[k]] = true;
					}
				}
				flag[value[j]] = false;
			}
			flag[value[i]] = false;
		}
	}

	/**
	 * The triple goes into B, C and D, with A free.
	 */
	private void onBCD(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0; i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				if( flag[value[j]] ) continue;
				flag[value[j]] = true;
				for(int k=0; k<value.length; ++k)
				{
					if( flag[value[k]] ) continue;
					for(int t=0; t<10; ++t)
					{
						aCollection.mCollection[t][value[i]][value[j]][value[k]] = true;
					}
				}
				flag[value[j]] = false;
			}
			flag[value[i]] = false;
		}
	}

	/**
	 * Places ordered pairs of distinct digits in A and B. {1,2,3} gives 6 pairs × 100 = 600 cells.
	 */
	private void onAB(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0; i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				if( flag[value[j]] ) continue;
				// The two other places each take every digit 0–9, so each pair covers 100 cells.
				for(int k=0; k<10; ++k)
					for(int l=0; l<10; ++l)
						aCollection.mCollection[value[i]][value[j]][k][l] = true;
			}
			flag[value[i]] = false;
		}
	}

	/**
	 * The pair goes into A and C, with B and D free.
	 */
	private void onAC(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0; i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				if( flag[value[j]] ) continue;
				for(int k=0; k<10; ++k)
					for(int l=0; l<10; ++l)
						aCollection.mCollection[value[i]][k][value[j]][l] = true;
			}
			flag[value[i]] = false;
		}
	}

	/**
	 * The pair goes into A and D, with B and C free.
	 */
	private void onAD(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0; i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				if( flag[value[j]] ) continue;
				for(int k=0; k<10; ++k)
					for(int l=0; l<10; ++l)
						aCollection.mCollection[value[i]][k][l][value[j]] = true;
			}
			flag[value[i]] = false;
		}
	}

	/**
	 * The pair goes into B and C, with A and D free.
	 */
	private void onBC(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0; i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				if( flag[value[j]] ) continue;
				for(int k=0; k<10; ++k)
					for(int l=0; l<10; ++l)
						aCollection.mCollection[k][value[i]][value[j]][l] = true;
			}
			flag[value[i]] = false;
		}
	}

	/**
	 * The pair goes into B and D, with A and C free.
	 */
	private void onBD(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0; i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				if( flag[value[j]] ) continue;
				for(int k=0; k<10; ++k)
					for(int l=0; l<10; ++l)
						aCollection.mCollection[k][value[i]][l][value[j]] = true;
			}
			flag[value[i]] = false;
		}
	}

	/**
	 * The pair goes into C and D, with A and B free.
	 */
	private void onCD(ADGenNumRuleItem action, ADGenNumCollectionBase aCollection)
	{
		boolean flag[] = new boolean[10];
		int[] value = action.getValue();
		for(int i=0; i<value.length; ++i)
		{
			flag[value[i]] = true;
			for(int j=0; j<value.length; ++j)
			{
				if( flag[value[j]] ) continue;
				for(int k=0; k<10; ++k)
					for(int l=0; l<10; ++l)
						aCollection.mCollection[k][l][value[i]][value[j]] = true;
			}
			flag[value[i]] = false;
		}
	}
}
