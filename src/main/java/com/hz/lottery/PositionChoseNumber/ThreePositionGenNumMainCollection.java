/*
 * Builds the combined result by folding in the collection results from five condition screens,
 * either as a union or as an intersection. Each fold method first calls initColltection, then
 * folds in each screen's calCollectionToMain result in a fixed order. A screen whose
 * hasCondition() returns false is skipped.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionGenNumMainCollection extends ThreePositionGenNumCollectionBase{

    public ThreePositionGenNumMainCollection(List<PositionGenNumRuleItem> ruleAdapter){
        super(ruleAdapter);
    }

    /**
     * Left empty, so this object adds no marks from rule items of its own; its contents come from
     * the two fold methods below.
     */
    @Override
    protected void calCollection(PositionGenNumRuleItem PositionGenNumRuleItem, ThreePositionGenNumCollectionBase threePositionGenNumCollectionBase){

    }

    @Override
    protected void calUnionColletion(){
        // This reset must run first, because each unionColletion call merges into whatever this
        // object holds at that moment.
        super.initColltection(false);

        // A screen without conditions is skipped, so it adds nothing to the union.
        if (ThreePositionPaiLieActivity.currentInstance().hasCondition()) {
            super.unionColletion(ThreePositionPaiLieActivity.currentInstance().calCollectionToMain());
        }

        if (ThreePositionQuandaoActivity.currentInstance().hasCondition()) {
            super.unionColletion(ThreePositionQuandaoActivity.currentInstance().calCollectionToMain());
        }

        if (ThreePositionHeshuActivity.currentInstance().hasCondition()) {
            super.unionColletion(ThreePositionHeshuActivity.currentInstance().calCollectionToMain());
        }

        if (ThreePositionChashuActivity.currentInstance().hasCondition()) {
            super.unionColletion(ThreePositionChashuActivity.currentInstance().calCollectionToMain());
        }

        if (ThreePositionChongshuActivity.currentInstance().hasCondition()) {
            super.unionColletion(ThreePositionChongshuActivity.currentInstance().calCollectionToMain());
        }

    }

    @Override
    protected void calIntersectionCollection(){
        // This reset passes true, where the union path passes false. It too must come before the
        // folds. If no screen has conditions, the result is whatever this reset leaves.
        super.initColltection(true);

        // Skipping a screen without conditions keeps it from narrowing the intersection.
        if (ThreePositionPaiLieActivity.currentInstance().hasCondition()) {
            super.intersectionColletion(ThreePositionPaiLieActivity.currentInstance().calCollectionToMain());
        }

        if (ThreePositionQuandaoActivity.currentInstance().hasCondition()) {
            super.intersectionColletion(ThreePositionQuandaoActivity.currentInstance().calCollectionToMain());
        }

        if (ThreePositionHeshuActivity.currentInstance().hasCondition()) {
            super.intersectionColletion(ThreePositionHeshuActivity.currentInstance().calCollectionToMain());
        }

        if (ThreePositionChashuActivity.currentInstance().hasCondition()) {
            super.intersectionColletion(ThreePositionChashuActivity.currentInstance().calCollectionToMain());
        }

        if (ThreePositionChongshuActivity.currentInstance().hasCondition()) {
            super.intersectionColletion(ThreePositionChongshuActivity.currentInstance().calCollectionToMain());
        }
    }
}
