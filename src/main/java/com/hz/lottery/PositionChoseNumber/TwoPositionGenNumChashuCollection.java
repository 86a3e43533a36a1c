/*
 * Builds the allowed-pair grids from difference rules: a digit pair (i, j) is kept when |i - j| is
 * one of the rule's values. The base class calls calCollection once per rule. The rule's type
 * picks which of the six inherited 10x10 grids get marks, and each on* helper only sets cells to
 * true, so several rules add up inside the target grid. The rule's position is never read here.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumChashuCollection extends TwoPositionGenNumCollectionBase
{
	public TwoPositionGenNumChashuCollection(List<PositionGenNumRuleItem> ruleItems) {
		super(ruleItems);
	}

	@Override
	protected void calCollection(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		switch (item.getType()) {
		case 0:
			onABXX(item, collection);
			onAXBX(item, collection);
			onXABX(item, collection);
			onXAXB(item, collection);
			onXXAB(item, collection);
			onAXXB(item, collection);
			break;
			
		case 1:
			onABXX(item, collection);
			break;
			
		case 2:
			onAXBX(item, collection);
			break;
			
		case 3:
			onXABX(item, collection);
			break;
			
		case 4:
			onXAXB(item, collection);
			break;
			
		case 5:
			onXXAB(item, collection);
			break;
			
		case 6:
			onAXXB(item, collection);
			break;
		}
	}

	private void onABXX(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		// valueTmp[d] becomes true for each chosen difference d. Values must lie in 0..9 or the
		// index throws, and a repeated value is harmless.
		boolean[] valueTmp = new boolean[10];
		
		for (int i = 0; i < item.getValue().length; i++)
			valueTmp[item.getValue()[i]] = true;
		
		// mark pairs whose difference is one of the chosen values
		for (int i=0; i<10; i++)
			for (int j = 0; j < 10; j++) {
				// Both orders pass: with values {2}, (3,5) and (5,3) are both marked, while (4,4)
				// has difference 0 and is marked only if 0 was chosen.
				if (valueTmp[Math.abs(j-i)])
					collection.mABXXCollection[i][j] = true;
		}
	}
	
	/**
	 * Same rule as onABXX, written to the AXBX grid.
	 */
	private void onAXBX(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		boolean[] valueTmp = new boolean[10];
		
		for (int i = 0; i < item.getValue().length; i++)
			valueTmp[item.getValue()[i]] = true;
		
		// mark pairs whose difference is one of the chosen values
		for (int i=0; i<10; i++)
			for (int j = 0; j < 10; j++) {
				if (valueTmp[Math.abs(j-i)])
					collection.mAXBXCollection[i][j] = true;
		}
	}
	
	/**
	 * Same rule as onABXX, written to the XABX grid.
	 */
	private void onXABX(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		boolean[] valueTmp = new boolean[10];
		
		for (int i = 0; i < item.getValue().length; i++)
			valueTmp[item.getValue()[i]] = true;
		
		// mark pairs whose difference is one of the chosen values
		for (int i=0; i<10; i++)
			for (int j = 0; j < 10; j++) {
				if (valueTmp[Math.abs(j-i)])
					collection.mXABXCollection[i][j] = true;
		}
	}
	
	/**
	 * Same rule as onABXX, written to the XAXB grid.
	 */
	private void onXAXB(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		boolean[] valueTmp = new boolean[10];
		
		for (int i = 0; i < item.getValue().length; i++)
			valueTmp[item.getValue()[i]] = true;
		
		// mark pairs whose difference is one of the chosen values
		for (int i=0; i<10; i++)
			for (int j = 0; j < 10; j++) {
				if (valueTmp[Math.abs(j-i)])
					collection.mXAXBCollection[i][j] = true;
		}
	}
	
	/**
	 * Same rule as onABXX, written to the XXAB grid.
	 */
	private void onXXAB(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		boolean[] valueTmp = new boolean[10];
		
		for (int i = 0; i < item.getValue().length; i++)
			valueTmp[item.getValue()[i]] = true;
		
		// mark pairs whose difference is one of the chosen values
		for (int i=0; i<10; i++)
			for (int j = 0; j < 10; j++) {
				if (valueTmp[Math.abs(j-i)])
					collection.mXXABCollection[i][j] = true;
		}
	}
	
	
	
	/**
	 * Same rule as onABXX, written to the AXXB grid.
	 */
	private void onAXXB(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		boolean[] valueTmp = new boolean[10];
		
		for (int i = 0; i < item.getValue().length; i++)
			valueTmp[item.getValue()[i]] = true;
		
		// mark pairs whose difference is one of the chosen values
		for (int i=0; i<10; i++)
			for (int j = 0; j < 10; j++) {
				if (valueTmp[Math.abs(j-i)])
					collection.mAXXBCollection[i][j] = true;
		}
	}
}
