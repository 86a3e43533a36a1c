/*
 * Turns a list of digit rules into a set of four-digit numbers. The two combine methods merge
 * consecutive rules that share a position, taking the union or the intersection of their digits,
 * and append the merged rules to outList. calCollection then marks every cell of a 10x10x10x10
 * boolean grid that a merged rule allows. Merging relies on rules with equal positions being
 * adjacent in the list, as the activity's sorted insert ensures. Each combine method returns
 * false, after calling initColltection, as soon as the outcome is decided for every number.
 */
package com.hz.lottery.AdChoseNumber;

import java.util.List;

public class ADGenNumPailieCollection extends ADGenNumCollectionBase {

	public ADGenNumPailieCollection(List<ADGenNumRuleItem> ruleItems) {
		super(ruleItems);
	}

	@Override
	protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> outList) {

		// Merging works on a clone, so setValue below does not replace the value of the rule the
		// activity's list holds.
		ADGenNumRuleItem firstItem = mRuleItems.get(0).clone();

		outList.add(firstItem);
		// Under union, a rule with all ten digits is met by every number, so nothing more needs to
		// be combined.
		if (isAllNumberSelected(firstItem)) {
			super.initColltection(true);
			return false;
		}

		for (int i = 1; i < mRuleItems.size(); i++) {

			ADGenNumRuleItem toCombineItem = mRuleItems.get(i);
			// Digits of same-position rules are merged as a union. For example, {1,2} and {2,5} at
			// position 0 become {1,2,5}.
			if (toCombineItem.getPosition() == firstItem.getPosition()) {
				boolean[] toCombineArray = new boolean[10];
				for (int j = 0; j < toCombineItem.getValue().length; j++) {
					toCombineArray[toCombineItem.getValue()[j]] = true;
				}

				for (int j = 0; j < firstItem.getValue().length; j++) {
					toCombineArray[firstItem.getValue()[j]] = true;
				}

				int valueCount = 0;
				for (int j = 0; j < toCombineArray.length; j++) {
					if (toCombineArray[j]) {
						valueCount++;
					}
				}
				// All ten digits at one position again means every number qualifies.
				if (valueCount == 10) {
					super.initColltection(true);
					return false;
				}
				int[] combineValue = new int[valueCount];
				for (int j = 0, k = 0; j < toCombineArray.length; j++) {
					if (toCombineArray[j]) {
						combineValue[k] = j;
						k++;
					}
				}
				firstItem.setValue(combineValue);
			} else {
				firstItem = toCombineItem.clone();
				outList.add(firstItem);
			}
		}
		return true;
	}

	@Override
	protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> outList) {

		// The sentinel position -1 never equals a real position, so the first rule that is kept is
		// always cloned into outList.
		ADGenNumRuleItem firstItem = new ADGenNumRuleItem();
		firstItem.setPosition(-1);

		for (int i = 0; i < mRuleItems.size(); i++) {

			ADGenNumRuleItem toCombineItem = mRuleItems.get(i);
			// Under intersection, a rule that allows all ten digits restricts nothing, so it is
			// skipped.
			if (isAllNumberSelected(toCombineItem)) {
				continue;
			}
			if (toCombineItem.getPosition() == firstItem.getPosition()) {
				boolean[] toCombineArray = new boolean[10];
				boolean[] toCombinePosition = new boolean[10];

				for (int j = 0; j < toCombineItem.getValue().length; j++) {
					toCombinePosition[toCombineItem.getValue()[j]] = true;
				}

				for (int j = 0; j < firstItem.getValue().length; j++) {
					toCombineArray[firstItem.getValue()[j]] = true;
				}

				int valueCount = 0;
				for (int j = 0; j < 10; j++) {
					// Only digits in both rules survive. For example, {1,2,5} and {2,5,8} become
					// {2,5}.
					if (toCombinePosition[j] && toCombineArray[j]) {
						valueCount++;
					}
				}
				// An empty intersection means no number can satisfy every rule.
				if (valueCount == 0) {
					super.initColltection(false);
					return false;
				}

				int[] combineValue = new int[valueCount];
				for (int j = 0, k = 0; j < 10; j++) {
					if (toCombinePosition[j] && toCombineArray[j]) {
						combineValue[k] = j;
						k++;
					}
				}
				firstItem.setValue(combineValue);
			} else {
				firstItem = toCombineItem.clone();
				outList.add(firstItem);
			}
		}
		return true;
	}

	private boolean isAllNumberSelected(ADGenNumRuleItem mRuleItem) {
		// A length of 10 means all digits are present, because the activity builds each value from
		// ten distinct flags.
		return mRuleItem.getValue().length == 10;
	}

	/**
	 * Sets to true every grid cell whose digit at the rule's position is one of the rule's digits;
	 * it never clears a cell. Indices run thousands, hundreds, tens, units. For example, position
	 * 2 with value {4} marks 1000 cells.
	 */
	@Override
	protected void calCollection(ADGenNumRuleItem item,
			ADGenNumCollectionBase collection) {

		switch (item.getPosition()) {
		case 0:
			for (int j = 0; j < item.getValue().length; j++) {
				int index1 = item.getValue()[j];
				for (int k1 = 0; k1 < 10; k1++) {
					for (int k2 = 0; k2 < 10; k2++) {
						for (int k3 = 0; k3 < 10; k3++) {
							collection.mCollection[index1][k1][k2][k3] = true;
						}
					}
				}
			}
			break;
		case 1:
			for (int j = 0; j < item.getValue().length; j++) {
				int index2 = item.getValue()[j];
				for (int k1 = 0; k1 < 10; k1++) {
					for (int k2 = 0; k2 < 10; k2++) {
						for (int k3 = 0; k3 < 10; k3++) {
							collection.mCollection[k1][index2][k2][k3] = true;
						}
					}
				}
			}
			break;
		case 2:
			for (int j = 0; j < item.getValue().length; j++) {
				int index3 = item.getValue()[j];
				for (int k1 = 0; k1 < 10; k1++) {
					for (int k2 = 0; k2 < 10; k2++) {
						for (int k3 = 0; k3 < 10; k3++) {
							collection.mCollection[k1][k2][index3][k3] = true;
						}
					}
				}
			}
			break;
		case 3:
			for (int j = 0; j < item.getValue().length; j++) {
				int index4 = item.getValue()[j];
				for (int k1 = 0; k1 < 10; k1++) {
					for (int k2 = 0; k2 < 10; k2++) {
						for (int k3 = 0; k3 < 10; k3++) {
							collection.mCollection[k1][k2][k3][index4] = true;
						}
					}
				}
			}
			break;
		}
	}

}
