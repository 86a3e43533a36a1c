/*
 * Turns digit-sum rules into marks in mCollection, a table indexed by the four digits of a number.
 * The combine methods merge the rules in mRuleItems into one item per position, by union or by
 * intersection of their value sets, and add the merged copies to the given list. calCollection
 * then marks, for one rule, every four-digit entry whose chosen digits sum to one of the rule's
 * values, with positions 0–10 choosing which digits are summed.
 */
package com.hz.lottery.AdChoseNumber;

import java.util.List;

/**
 * 生成合数值选号数字
 * 
 *
 */
public class ADGenNumHeshuCollection extends ADGenNumCollectionBase{


	/**ADGenNumHeshuCollection
	 * 构造函数
	 * @param ruleItemList   规则列表
	 */
	public ADGenNumHeshuCollection(List<ADGenNumRuleItem> ruleItemList) {
		super(ruleItemList);
	}

	/**
	 *  结合两个规则
	 */
	protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> list)
	{
		// Position -1 is a sentinel that no array index matches, so the first rule always starts a
		// new merged item.
		ADGenNumRuleItem firstItem=new ADGenNumRuleItem();
		firstItem.setPosition(-1);	//(此处数据随便有个不重复的)
		int len;
		for(int i=0;i<mRuleItems.size();i++)
		{
			ADGenNumRuleItem item=mRuleItems.get(i);
			// The range of possible sums follows the setting for this position: 0 gives 19 values
			// (0–18), 1 gives 28 (0–27) and anything else 37 (0–36).
			if(ADGenNumHeshuActivity.positionValueSelectArray[item.getPosition()] == 0)
			{
				len=19;
			} else if(ADGenNumHeshuActivity.positionValueSelectArray[item.getPosition()] == 1)
			{
				len=28;
			} else
			{
				len=37;
			}
			// A rule holding every value of its range makes the union cover everything, so merging
			// stops, initColltection(true) is called and false is returned.
			if(item.getValue().length==len)
			{
				//全选了
				super.initColltection(true);
				return false;
			}
			// A rule is merged only when its position equals that of the most recent merged item,
			// so rules of one position merge only when adjacent in mRuleItems; since firstItem is
			// already in list, setValue on it updates the output.
			if(item.getPosition()==firstItem.getPosition())
			{
				boolean[] isIn=new boolean[len];
				for(int j=0;j<item.getValue().length;j++)
				{
					isIn[item.getValue()[j]]=true;
				}
				for(int j=0;j<firstItem.getValue().length;j++)
				{
					isIn[firstItem.getValue()[j]]=true;
				}
				// Example: {1,3} merged with {3,5} marks 1, 3 and 5, so count is 3 and the merged
				// value becomes {1,3,5}, always in ascending order.
				int count=0;
				for(int j=0;j<isIn.length;j++)if(isIn[j]) count++;
				if(count==len)
				{
					//这两个全选了
					super.initColltection(true);
					return false;
				}
				int k=0;
				int[] tmp=new int[count];
				for(int j=0;j<isIn.length;j++)
				{
					if(isIn[j])
						tmp[k++]=j;
				}
				firstItem.setValue(tmp);
			}else
			{
				// Later merges call setValue on this clone rather than on the rule held in
				// mRuleItems.
				firstItem=item.clone();
				list.add(firstItem);
			}
		}
		return true;
	}
	
	/**
	 * 交集规则
	 */
	protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> list)
	{
		ADGenNumRuleItem firstItem=new ADGenNumRuleItem();
		firstItem.setPosition(-1);	//(此处数据随便有个不重复的)
		int len;
		for(int i=0;i<mRuleItems.size();i++)
		{
			ADGenNumRuleItem item=mRuleItems.get(i);
			if(ADGenNumHeshuActivity.positionValueSelectArray[item.getPosition()] == 0)
			{
				len=19;
			} else if(ADGenNumHeshuActivity.positionValueSelectArray[item.getPosition()] == 1)
			{
				len=28;
			} else
			{
				len=37;
			}
			// A rule that allows every value cannot narrow an intersection, so it is skipped.
			if(item.getValue().length==len)
			{
				continue;
			}
			if(item.getPosition()==firstItem.getPosition())
			{
				boolean[] isIn=new boolean[len];
				boolean[] isIn2=new boolean[len];
				for(int j=0;j<item.getValue().length;j++)
				{
					isIn[item.getValue()[j]]=true;
				}
				for(int j=0;j<firstItem.getValue().length;j++)
				{
					isIn2[firstItem.getValue()[j]]=true;
				}
				int count=0;
				for(int j=0;j<isIn.length;j++)
				{
					if(isIn[j] && isIn2[j]) count++;
				}
				// Example: {1,3} and {3,5} share only 3, giving {3}; {1,3} and {5,7} share
				// nothing, so initColltection(false) is called and false is returned.
				if(count == 0)
				{
					//不存在定义的交集
					super.initColltection(false);
					return false;
				}
				int k=0;
				int[] tmp=new int[count];
				for(int j=0;j<isIn.length;j++)
				{
					if(isIn[j] && isIn2[j])
						tmp[k++]=j;
				}
				firstItem.setValue(tmp);
			}else
			{
				firstItem=item.clone();
				list.add(firstItem);
			}
		}
		return true;
	}
	
	/**
	 * 根据每个规则计算其的定义范围
	 * 
	 * @param rule
	 * @param col
	 */
	protected void calCollection(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		// Any position outside 0–10 leaves col unchanged. Each handler only sets entries to true,
		// never clears them, so several rules applied to the same col add up as a union.
		switch(rule.getPosition())
		{
			case 0:onABCD(rule, col);break;
			case 1:onABC(rule, col);break;
			case 2:onABD(rule, col);break;
			case 3:onACD(rule, col);break;
			case 4:onBCD(rule, col);break;
			case 5:onAB(rule, col);break;
			case 6:onAC(rule, col);break;
			case 7:onAD(rule, col);break;
			case 8:onBC(rule, col);break;
			case 9:onBD(rule, col);break;
			case 10:onCD(rule, col);break;
		}
	}
	
	/**
	 * Marks each entry whose four-digit sum, at most 36, is one of the rule's values; the 37-slot
	 * isIn covers sums 0–36.
	 */
	private void onABCD(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				for(int k=0;k<10;k++){
					for(int l=0;l<10;l++){
						if(isIn[i + j + k + l]){
							col.mCollection[i][j][k][l] = true;
						}
					}
				}
			}
		}
	}
	/**
	 * Sums the first three digits and marks all ten choices of the fourth.
	 */
	private void onABC(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int k=0;k<10;k++){
			for(int l=0;l<10;l++){
				for(int j=0;j<10;j++){
					if (isIn[l + k + j]) {
						for(int i=0;i<10;i++){
							col.mCollection[k][l][j][i] = true;
						}
					}
				}
			}
		}
	}
	/**
	 * Sums the first, second and fourth digits; the third is free.
	 */
	private void onABD(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int k=0;k<10;k++){
			for(int l=0;l<10;l++){
				for(int j=0;j<10;j++){
					if (isIn[l + k + j]) {
						for(int i=0;i<10;i++){
							col.mCollection[k][l][i][j] = true;
						}
					}
				}
			}
		}
	}
	/**
	 * Sums the first, third and fourth digits; the second is free.
	 */
	private void onACD(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int k=0;k<10;k++){
			for(int l=0;l<10;l++){
				for(int j=0;j<10;j++){
					if (isIn[k + l + j]) {
						for(int i=0;i<10;i++){
							col.mCollection[k][i][l][j] = true;
						}
					}
				}
			}
		}
	}
	/**
	 * Sums the second, third and fourth digits; the first is free.
	 */
	private void onBCD(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int l=0;l<10;l++){
			for(int k=0;k<10;k++){
				for(int j=0;j<10;j++){
					if (isIn[k + j + l]) {
						for(int i=0;i<10;i++){
							col.mCollection[i][k][j][l] = true;
						}
					}
				}
			}
		}
	}
	/**
	 * Example: with value {3}, the pairs (0,3), (1,2), (2,1) and (3,0) match, and each marks all
	 * 100 choices of the last two digits, 400 entries in all.
	 */
	private void onAB(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int k=0;k<10;k++){
			for(int l=0;l<10;l++){
				if(isIn[k + l]){
					for(int j=0;j<10;j++){
						for(int i=0;i<10;i++){
							col.mCollection[k][l][j][i] = true;
						}
					}
				}
			}
		}
	}
	/**
	 * Sums the first and third digits; the second and fourth are free.
	 */
	private void onAC(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int k=0;k<10;k++){
			for(int l=0;l<10;l++){
				if(isIn[k + l]){
					for(int j=0;j<10;j++){
						for(int i=0;i<10;i++){
							col.mCollection[k][j][l][i] = true;
						}
					}
				}
			}
		}
	}
	/**
	 * Sums the first and fourth digits; the middle two are free.
	 */
	private void onAD(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int k=0;k<10;k++){
			for(int l=0;l<10;l++){
				if(isIn[k + l]){
						for(int j=0;j<10;j++){
						for(int i=0;i<10;i++){
							col.mCollection[k][j][i][l] = true;
						}
					}
				}
			}
		}
	}
	/**
	 * Sums the second and third digits; the first and fourth are free.
	 */
	private void onBC(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int k=0;k<10;k++){
			for(int l=0;l<10;l++){
				if(isIn[k + l]){
					for(int j=0;j<10;j++){
						for(int i=0;i<10;i++){
							col.mCollection[j][k][l][i] = true;
						}
					}
				}
			}
		}
	}
	/**
	 * Sums the second and fourth digits; the first and third are free.
	 */
	private void onBD(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int k=0;k<10;k++){
			for(int l=0;l<10;l++){
				if(isIn[k + l]){
						for(int j=0;j<10;j++){
						for(int i=0;i<10;i++){
								col.mCollection[j][k][i][l] = true;
						}
					}
				}
			}
		}
	}
	/**
	 * Sums the third and fourth digits; the first two are free.
	 */
	private void onCD(ADGenNumRuleItem rule,ADGenNumCollectionBase col)
	{
		boolean[] isIn=new boolean[37];
		for(int i=0;i<rule.getValue().length;i++)
		{
			isIn[rule.getValue()[i]]=true;
		}
		for(int k=0;k<10;k++){
			for(int l=0;l<10;l++){
				if(isIn[k + l]){
					for(int j=0;j<10;j++){
						for(int i=0;i<10;i++){
							col.mCollection[j][i][k][l] = true;
						}
					}
				}
			}
		}
	}
	
}
