/*
 * Builds the main collection by combining the collections reported by five activity screens
 * through their currentInstance(). calUnionColletion merges them with unionColletion, starting
 * from initColltection(false). calIntersectionCollection merges them with intersectionColletion,
 * starting from initColltection(true). A screen takes part only when its hasCondition() is true,
 * so a screen without conditions neither adds cells to the union nor narrows the intersection.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

/**
 * 主集合类
 * 
 */
public class TwoPositionGenNumMainCollection extends TwoPositionGenNumCollectionBase{
	
	public TwoPositionGenNumMainCollection(List<PositionGenNumRuleItem> list) {
		super(list);
	}
	/**
	 * Marks nothing per rule; this class's matrices are filled only by the two overrides below.
	 */
	@Override
	protected void calCollection(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase arrayList) {
	}
	@Override
	protected void calUnionColletion()
	{
		// Sets the starting state before any screen is merged in; when no screen has conditions,
		// this state is the whole result.
		super.initColltection(false);
		if(TwoPositionPailieActivity.currentInstance().hasCondition())
		{
			super.unionColletion(TwoPositionPailieActivity.currentInstance().calCollectionToMain());
		}
		if(TwoPositionQuandaoActivity.currentInstance().hasCondition())
		{
			super.unionColletion(TwoPositionQuandaoActivity.currentInstance().calCollectionToMain());
		}
		if(TwoPositionHeshuActivity.currentInstance().hasCondition())
		{
			super.unionColletion(TwoPositionHeshuActivity.currentInstance().calCollectionToMain());
		}
		if(TwoPositionChashuActivity.currentInstance().hasCondition())
		{
			super.unionColletion(TwoPositionChashuActivity.currentInstance().calCollectionToMain());
		}
		if(TwoPositionChongshuActivity.currentInstance().hasCondition())
		{
			super.unionColletion(TwoPositionChongshuActivity.currentInstance().calCollectionToMain());
		}
	}
	
	@Override
	protected void calIntersectionCollection()
	{
		// Starts from the opposite state to the union, so each screen that has conditions can only
		// narrow what remains.
		super.initColltection(true);
		if(TwoPositionPailieActivity.currentInstance().hasCondition())
		{
			super.intersectionColletion(TwoPositionPailieActivity.currentInstance().calCollectionToMain());
		}
		if(TwoPositionQuandaoActivity.currentInstance().hasCondition())
		{
			super.intersectionColletion(TwoPositionQuandaoActivity.currentInstance().calCollectionToMain());
		}
		if(TwoPositionHeshuActivity.currentInstance().hasCondition())
		{
			super.intersectionColletion(TwoPositionHeshuActivity.currentInstance().calCollectionToMain());
		}
		if(TwoPositionChashuActivity.currentInstance().hasCondition())
		{
			super.intersectionColletion(TwoPositionChashuActivity.currentInstance().calCollectionToMain());
		}
		if(TwoPositionChongshuActivity.currentInstance().hasCondition())
		{
			super.intersectionColletion(TwoPositionChongshuActivity.currentInstance().calCollectionToMain());
		}
	}
}
