/*
 * Computes the four-digit combinations that satisfy difference rules, where a rule names two of
 * the four digit places and a set of allowed absolute differences between them. The two combine
 * methods merge each run of same-pair rules into one rule per pair by union or intersection of
 * their digit sets. They call the base initColltection instead when a merged set is full (union)
 * or empty (intersection). calCollection then marks, in the given collection's four-dimensional
 * mCollection, every combination whose chosen pair differs by one of the rule's values.
 */
package com.hz.lottery.AdChoseNumber;

import java.util.List;

public class ADGenNumChashuColection extends ADGenNumCollectionBase {

	public ADGenNumChashuColection(List<ADGenNumRuleItem> ruleItems) {
		super(ruleItems);
	}

	/**
	 * Needs at least one rule, with same-pair rules adjacent as the activity's sorted insert
	 * leaves them; AB{1,2}, AB{2,5}, CD{0} merge to AB{1,2,5}, CD{0}. A merged set covering all
	 * ten differences calls initColltection(true) and returns false, with ruleItems left partly
	 * filled.
	 */
	protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> ruleItems) {
		ADGenNumRuleItem unionItem = mRuleItems.get(0).clone();
		ruleItems.add(unionItem);
		if (unionItem.getValue().length == 10) {
			super.initColltection(true);
			return false;
		}
		for (int i = 1; i < this.mRuleItems.size(); i++) {
			ADGenNumRuleItem add = mRuleItems.get(i);
			if (add.getPosition() == unionItem.getPosition()) {
				// Marks the digits of both sets in a ten-slot map, then rebuilds an ascending
				// value array from it.
				boolean[] unionMaps = new boolean[10];
				for (int j = 0; j < add.getValue().length; j++) {
					unionMaps[add.getValue()[j]] = true;
				}
				for (int j = 0; j < unionItem.getValue().length; j++) {
					unionMaps[unionItem.getValue()[j]] = true;
				}

				int number = 0;
				for (int j = 0; j < unionMaps.length; j++) {
					if (unionMaps[j]) {
						number++;
					}
				}
				if (number == 10) {
					super.initColltection(true);
					return false;
				}
				int[] unionValue = new int[number];
				for (int j = 0, k = 0; j < unionMaps.length; j++) {
					if (unionMaps[j]) {
						unionValue[k] = j;
						k++;
					}
				}
				unionItem.setValue(unionValue);
			} else {
				// A new pair starts a new merged rule; earlier pairs are never revisited because
				// equal pairs are adjacent.
				unionItem = add.clone();
				ruleItems.add(unionItem);
			}
		}
		return true;
	}

	/**
	 * Same walk as the union version but intersecting: rules allowing all ten differences are
	 * skipped as no constraint. For example, AB{1,2,3} then AB{2,5} leave AB{2}, while AB{1} then
	 * AB{2} are empty, so the method calls initColltection(false) and returns false.
	 */
	protected boolean combineRuleItemsForIntersection(
			List<ADGenNumRuleItem> ruleItems) {
		ADGenNumRuleItem intersectionItem = new ADGenNumRuleItem();
		// Position -1 matches no rule, so the first kept rule always starts a new group and this
		// item's unset value is never read.
		intersectionItem.setPosition(-1);
		for (int i = 0; i < this.mRuleItems.size(); i++) {
			ADGenNumRuleItem add = mRuleItems.get(i);
			if (add.getValue().length != 10) {
				if (add.getPosition() == intersectionItem.getPosition()) {
					boolean[] addMaps = new boolean[10];
					boolean[] unionMaps = new boolean[10];
					for (int j = 0; j < add.getValue().length; j++) {
						addMaps[add.getValue()[j]] = true;
					}
					for (int j = 0; j < intersectionItem.getValue().length; j++) {
						unionMaps[intersectionItem.getValue()[j]] = true;
					}

					int number = 0;
					for (int j = 0; j < unionMaps.length; j++) {
						if (addMaps[j] && unionMaps[j]) {
							number++;
						}
					}
					if (number == 0) {
						super.initColltection(false);
						return false;
					}
					int[] unionValue = new int[number];
					for (int j = 0, k = 0; j < unionMaps.length; j++) {
						if (addMaps[j] && unionMaps[j]) {
							unionValue[k] = j;
							k++;
						}
					}
					intersectionItem.setValue(unionValue);
				} else {
					intersectionItem = add.clone();
					ruleItems.add(intersectionItem);
				}
			}
		}
		return true;
	}

	@Override
	protected void calCollection(ADGenNumRuleItem item,
			ADGenNumCollectionBase collection) {
		// A position outside AB..CD marks nothing.
		switch (item.getPosition()) {
		case ADGenNumChashuActivity.AB:
			onAB(item, collection);
			break;
		case ADGenNumChashuActivity.AC:
			onAC(item, collection);
			break;
		case ADGenNumChashuActivity.AD:
			onAD(item, collection);
			break;
		case ADGenNumChashuActivity.BC:
			onBC(item, collection);
			break;
		case ADGenNumChashuActivity.BD:
			onBD(item, collection);
			break;
		case ADGenNumChashuActivity.CD:
			onCD(item, collection);
			break;
		default:
			break;
		}
	}

	/**
	 * Marks every combination whose first two places differ by an allowed amount, with the last
	 * two free; differences {1} give 18 (a, b) pairs times 100, so 1800 cells. Cells are only set
	 * to true, so repeated calls accumulate.
	 */
	private void onAB(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		// Ten slots suffice because |b - a| is at most 9.
		boolean[] diffArray = new boolean[10];
		for (int i = 0; i < item.getValue().length; i++) {
			diffArray[item.getValue()[i]] = true;
		}
		for (int a = 0; a < 10; a++) {
			for (int b = 0; b < 10; b++) {
				if (diffArray[Math.abs(b - a)]) {
					for (int c = 0; c < 10; c++) {
						for (int d = 0; d < 10; d++) {
							collection.mCollection[a][b][c][d] = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Same as onAB, with a and b in the first and third places.
	 */
	private void onAC(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		boolean[] diffArray = new boolean[10];
		for (int i = 0; i < item.getValue().length; i++) {
			diffArray[item.getValue()[i]] = true;
		}
		for (int a = 0; a < 10; a++) {
			for (int b = 0; b < 10; b++) {
				if (diffArray[Math.abs(b - a)]) {
					for (int c = 0; c < 10; c++) {
						for (int d = 0; d < 10; d++) {
							collection.mCollection[a][c][b][d] = true;
						}
					}
				}
			}
		}
	}

	/**
	 * a and b go in the first and fourth places.
	 */
	private void onAD(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		boolean[] diffArray = new boolean[10];
		for (int i = 0; i < item.getValue().length; i++) {
			diffArray[item.getValue()[i]] = true;
		}
		for (int a = 0; a < 10; a++) {
			for (int b = 0; b < 10; b++) {
				if (diffArray[Math.abs(b - a)]) {
					for (int c = 0; c < 10; c++) {
						for (int d = 0; d < 10; d++) {
							collection.mCollection[a][c][d][b] = true;
						}
					}
				}
			}
		}
	}

	/**
	 * a and b go in the second and third places.
	 */
	private void onBC(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		boolean[] diffArray = new boolean[10];
		for (int i = 0; i < item.getValue().length; i++) {
			diffArray[item.getValue()[i]] = true;
		}
		for (int a = 0; a < 10; a++) {
			for (int b = 0; b < 10; b++) {
				if (diffArray[Math.abs(b - a)]) {
					for (int c = 0; c < 10; c++) {
						for (int d = 0; d < 10; d++) {
							collection.mCollection[c][a][b][d] = true;
						}
					}
				}
			}
		}
	}

	/**
	 * a and b go in the second and fourth places.
	 */
	private void onBD(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		boolean[] diffArray = new boolean[10];
		for (int i = 0; i < item.getValue().length; i++) {
			diffArray[item.getValue()[i]] = true;
		}
		for (int a = 0; a < 10; a++) {
			for (int b = 0; b < 10; b++) {
				if (diffArray[Math.abs(b - a)]) {
					for (int c = 0; c < 10; c++) {
						for (int d = 0; d < 10; d++) {
							collection.mCollection[c][a][d][b] = true;
						}
					}
				}
			}
		}
	}

	/**
	 * a and b go in the third and fourth places.
	 */
	private void onCD(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		boolean[] diffArray = new boolean[10];
		for (int i = 0; i < item.getValue().length; i++) {
			diffArray[item.getValue()[i]] = true;
		}
		for (int a = 0; a < 10; a++) {
			for (int b = 0; b < 10; b++) {
				if (diffArray[Math.abs(b - a)]) {
					for (int c = 0; c < 10; c++) {
						for (int d = 0; d < 10; d++) {
							collection.mCollection[c][d][a][b] = true;
						}
					}
				}
			}
		}
	}
}
