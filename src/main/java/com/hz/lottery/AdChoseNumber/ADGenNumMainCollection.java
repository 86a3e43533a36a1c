/*
 * Merges the collections from the five condition pages into one result. Only pages whose
 * hasCondition() is true take part, each through calCollectionToMain(). Union mode starts from
 * initColltection(false) and adds each page; intersection mode starts from initColltection(true)
 * and narrows by each page. The rule-item hooks do nothing, since input comes from the pages
 * rather than rule items.
 */
package com.hz.lottery.AdChoseNumber;

import java.util.List;

public class ADGenNumMainCollection extends ADGenNumCollectionBase {

	public ADGenNumMainCollection(List<ADGenNumRuleItem> ruleItems) {
		super(ruleItems);
	}

	/**
	 * No per-rule calculation; ADGenNumMainActivity builds this class with a null rule list.
	 */
	@Override
	protected void calCollection(ADGenNumRuleItem ruleItem, ADGenNumCollectionBase collectionResult) {
		
	}

	@Override
	protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> inputRuleItems) {
		return false;
	}

	@Override
	protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> inputRuleItems) {
		return false;
	}

	@Override
	protected void calUnionColletion() {
		// The seed differs from intersection's (false here, true there). Skipped pages neither add
		// numbers to the union nor restrict the intersection.
		super.initColltection(false);
		
		if (ADGenNumPailieActivity.currentInstance().hasCondition())
			super.unionColletion(ADGenNumPailieActivity.currentInstance().calCollectionToMain());
		
		if (ADGenNumQuanDaoActivity.currentInstance().hasCondition()) 
			super.unionColletion(ADGenNumQuanDaoActivity.currentInstance().calCollectionToMain());
		
		if (ADGenNumHeshuActivity.currentInstance().hasCondition()) 
			super.unionColletion(ADGenNumHeshuActivity.currentInstance().calCollectionToMain());
		
		if (ADGenNumChashuActivity.currentInstance().hasCondition())
			super.unionColletion(ADGenNumChashuActivity.currentInstance().calCollectionToMain());
		
		if (ADGenNumChongshuActivity.currentInstance().hasCondition())
			super.unionColletion(ADGenNumChongshuActivity.currentInstance().calCollectionToMain());
		
	}

	@Override
	protected void calIntersectionCollection() {
		super.initColltection(true);
		
		if (ADGenNumPailieActivity.currentInstance().hasCondition())
			 super.intersectionColletion(ADGenNumPailieActivity.currentInstance().calCollectionToMain());
		
		if (ADGenNumQuanDaoActivity.currentInstance().hasCondition())
			super.intersectionColletion(ADGenNumQuanDaoActivity.currentInstance().calCollectionToMain());
		
		if (ADGenNumHeshuActivity.currentInstance().hasCondition())
			super.intersectionColletion(ADGenNumHeshuActivity.currentInstance().calCollectionToMain());
		
		if (ADGenNumChashuActivity.currentInstance().hasCondition())
			super.intersectionColletion(ADGenNumChashuActivity.currentInstance().calCollectionToMain());
		
		if (ADGenNumChongshuActivity.currentInstance().hasCondition())
			super.intersectionColletion(ADGenNumChongshuActivity.currentInstance().calCollectionToMain());
	}

}
