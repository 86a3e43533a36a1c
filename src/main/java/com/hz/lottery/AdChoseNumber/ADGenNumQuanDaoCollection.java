/*
 * Fills the base class's four-index boolean table mCollection with every four-digit number a rule
 * allows, with indexes ordered A (thousands), B, C, D (units) as the position labels show.
 * calCollection switches on the rule's position code to one of eleven fill methods. Each fill
 * method sets the places the rule fixes to ordered picks of distinct entries from the rule's
 * digits, and lets every other place run over 0–9. Both combine hooks add item.clone() of each
 * rule to results unchanged and return true.
 */
package com.hz.lottery.AdChoseNumber;

import java.util.List;

/**
 * 产生符合ADGenNumQuanDaoActivity设置的条件的号码集合
 */

public class ADGenNumQuanDaoCollection extends ADGenNumCollectionBase {

	public ADGenNumQuanDaoCollection(List<ADGenNumRuleItem> ruleItems) {
		super(ruleItems);
	}

	@Override
	protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> results) {
		// Adds item.clone() of each rule in list order and reports success. The intersection hook
		// below does exactly the same.
		for (ADGenNumRuleItem item : mRuleItems) {
			results.add(item.clone());
		}
		return true;
	}

	@Override
	protected boolean combineRuleItemsForIntersection(
			List<ADGenNumRuleItem> results) {
		for (ADGenNumRuleItem item : mRuleItems) {
			results.add(item.clone());
		}
		return true;
	}

	/**
	 * 判断集合A是不是属于集合B
	 */
	private boolean belongsAtoB(ADGenNumRuleItem itemA, ADGenNumRuleItem itemB) {
		// Different positions never contain one another. A longer A is rejected early, before any
		// digit-presence tables are built.
		if (itemA.getPosition() != itemB.getPosition()) {
			return false;
		}
		if (itemA.getValue().length > itemB.getValue().length) {
			return false;
		}

		// Presence tables over digits 0–9. A belongs to B when every digit present in A is also
		// present in B, e.g. A=[1,2], B=[2,1,5] gives true and A=[1,6] gives false.
		boolean[] arrayA = new boolean[10];
		boolean[] arrayB = new boolean[10];

		for (int i = 0; i < itemA.getValue().length; i++) {
			arrayA[itemA.getValue()[i]] = true;
		}
		for (int i = 0; i < itemB.getValue().length; i++) {
			arrayB[itemB.getValue()[i]] = true;
		}
		for (int i = 0; i < arrayA.length; i++) {
			if (arrayA[i] == true && arrayB[i] == false) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void calCollection(ADGenNumRuleItem item,
			ADGenNumCollectionBase collection) {
		// Position codes come from the activity's constants. A code outside 0–10 matches no case
		// and adds nothing.
		switch (item.getPosition()) {
		case ADGenNumQuanDaoActivity.ABCD:
			onABCD(item, collection);
			break;
		case ADGenNumQuanDaoActivity.ABC:
			onABC(item, collection);
			break;
		case ADGenNumQuanDaoActivity.ABD:
			onABD(item, collection);
			break;
		case ADGenNumQuanDaoActivity.ACD:
			onACD(item, collection);
			break;
		case ADGenNumQuanDaoActivity.BCD:
			onBCD(item, collection);
			break;
		case ADGenNumQuanDaoActivity.AB:
			onAB(item, collection);
			break;
		case ADGenNumQuanDaoActivity.AC:
			onAC(item, collection);
			break;
		case ADGenNumQuanDaoActivity.AD:
			onAD(item, collection);
			break;
		case ADGenNumQuanDaoActivity.BC:
			onBC(item, collection);
			break;
		case ADGenNumQuanDaoActivity.BD:
			onBD(item, collection);
			break;
		case ADGenNumQuanDaoActivity.CD:
			onCD(item, collection);
			break;
		}

	}

	/**
	 * Marks every ordering of four distinct entries of value. With [1,2,3,4] that is 4·3·2·1 = 24
	 * numbers, such as 1234 and 4321; five digits give 120. Entries are distinct by index, so a
	 * digit typed twice yields repeated numbers.
	 */
	private void onABCD(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		int[] value = item.getValue();
		boolean[] aUseArray = new boolean[value.length];
		// Each entry's flag is set before descending into the inner loops and cleared afterwards,
		// so deeper loops skip entries already picked on the current branch only.
		for (int a = 0; a < value.length; a++) {
			aUseArray[a] = true;
			for (int b = 0; b < value.length; b++) {
				if (aUseArray[b] == true) {
					continue;
				}
				aUseArray[b] = true;
				for (int c = 0; c < value.length; c++) {
					if (aUseArray[c] == true) {
						continue;
					}
					aUseArray[c] = true;
					for (int d = 0; d < value.length; d++) {
						if (aUseArray[d] == true) {
							continue;
						}
						collection.mCollection[value[a]][value[b]][value[c]][value[d]] = true;
					}
					aUseArray[c] = false;
				}
				aUseArray[b] = false;
			}
			aUseArray[a] = false;
		}
	}

	/**
	 * A, B and C take distinct entries of value in order, and D runs over 0–9. For example,
	 * [1,2,3] gives 6 orderings times 10 = 60 numbers, from 1230 to 3219. C needs no flag because
	 * no deeper loop reads value.
	 */
	private void onABC(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		int[] value = item.getValue();
		boolean[] aUseArray = new boolean[value.length];
		for (int a = 0; a < value.length; a++) {
			aUseArray[a] = true;
			for (int b = 0; b < value.length; b++) {
				if (aUseArray[b] == true) {
					continue;
				}
				aUseArray[b] = true;
				for (int c = 0; c < value.length; c++) {
					if (aUseArray[c] == true) {
						continue;
					}
					for (int d = 0; d < 10; d++) {
						collection.mCollection[value[a]][value[b]][value[c]][d] = true;
					}
				}
				aUseArray[b] = false;
			}
			aUseArray[a] = false;
		}
	}

	/**
	 * Same pattern as onABC, but the free place is C while A, B and D take distinct entries. For
	 * example, [1,2,3] marks 12x3 for every x. Here c is a digit 0–9, not an index into value, so
	 * it is never checked in aUseArray.
	 */
	private void onABD(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		int[] value = item.getValue();
		boolean[] aUseArray = new boolean[value.length];
		for (int a = 0; a < value.length; a++) {
			aUseArray[a] = true;
			for (int b = 0; b < value.length; b++) {
				if (aUseArray[b] == true) {
					continue;
				}
				aUseArray[b] = true;
				for (int c = 0; c < 10; c++) {
					for (int d = 0; d < value.length; d++) {
						if (aUseArray[d] == true) {
							continue;
						}
						collection.mCollection[value[a]][value[b]][c][value[d]] = true;
					}
				}
				aUseArray[b] = false;
			}
			aUseArray[a] = false;
		}
	}

	/**
	 * Same as onABD, but B is the free place: [1,2,3] marks 1x23 for every x.
	 */
	private void onACD(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		int[] value = item.getValue();
		boolean[] aUseArray = new boolean[value.length];
		for (int a = 0; a < value.length; a++) {
			aUseArray[a] = true;
			for (int b = 0; b < value.length; b++) {
				if (aUseArray[b] == true) {
					continue;
				}
				aUseArray[b] = true;
				for (int c = 0; c < 10; c++) {
					for (int d = 0; d < value.length; d++) {
						if (aUseArray[d] == true) {
							continue;
						}
						collection.mCollection[value[a]][c][value[b]][value[d]] = true;
					}
				}
				aUseArray[b] = false;
			}
			aUseArray[a] = false;
		}
	}

	/**
	 * Same pattern with A free: [1,2,3] marks x123 for every x.
	 */
	private void onBCD(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		int[] value = item.getValue();
		boolean[] aUseArray = new boolean[value.length];
		for (int a = 0; a < value.length; a++) {
			aUseArray[a] = true;
			for (int b = 0; b < value.length; b++) {
				if (aUseArray[b] == true) {
					continue;
				}
				aUseArray[b] = true;
				for (int c = 0; c < 10; c++) {
					for (int d = 0; d < value.length; d++) {
						if (aUseArray[d] == true) {
							continue;
						}
						collection.mCollection[c][value[a]][value[b]][value[d]] = true;
					}
				}
				aUseArray[b] = false;
			}
			aUseArray[a] = false;
		}

	}

	/**
	 * A and B take ordered pairs of distinct entries while C and D run over 0–9. For example,
	 * [1,2] marks 1200–1299 and 2100–2199, 200 numbers. Only A's entry needs a flag, since just
	 * two places are picked.
	 */
	private void onAB(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		int[] value = item.getValue();
		boolean[] aUseArray = new boolean[value.length];
		for (int a = 0; a < value.length; a++) {
			aUseArray[a] = true;
			for (int b = 0; b < value.length; b++) {
				if (aUseArray[b] == true) {
					continue;
				}
				for (int c = 0; c < 10; c++) {
					for (int d = 0; d < 10; d++) {
						collection.mCollection[value[a]][value[b]][c][d] = true;
					}
				}
			}
			aUseArray[a] = false;
		}
	}

	/**
	 * As onAB, but the picked pair fills A and C: [1,2] marks 1x2y and 2x1y.
	 */
	private void onAC(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		int[] value = item.getValue();
		boolean[] aUseArray = new boolean[value.length];
		for (int a = 0; a < value.length; a++) {
			aUseArray[a] = true;
			for (int b = 0; b < value.length; b++) {
				if (aUseArray[b] == true) {
					continue;
				}
				for (int c = 0; c < 10; c++) {
					for (int d = 0; d < 10; d++) {
						collection.mCollection[value[a]][c][value[b]][d] = true;
					}
				}
			}
			aUseArray[a] = false;
		}
	}

	/**
	 * The picked pair fills A and D: [1,2] marks 1xy2 and 2xy1.
	 */
	private void onAD(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		int[] value = item.getValue();
		boolean[] aUseArray = new boolean[value.length];
		for (int a = 0; a < value.length; a++) {
			aUseArray[a] = true;
			for (int b = 0; b < value.length; b++) {
				if (aUseArray[b] == true) {
					continue;
				}
				for (int c = 0; c < 10; c++) {
					for (int d = 0; d < 10; d++) {
						collection.mCollection[value[a]][c][d][value[b]] = true;
					}
				}
			}
			aUseArray[a] = false;
		}
	}

	/**
	 * The picked pair fills B and C: [1,2] marks x12y and x21y.
	 */
	private void onBC(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		int[] value = item.getValue();
		boolean[] aUseArray = new boolean[value.length];
		for (int a = 0; a < value.length; a++) {
			aUseArray[a] = true;
			for (int b = 0; b < value.length; b++) {
				if (aUseArray[b] == true) {
					continue;
				}
				for (int c = 0; c < 10; c++) {
					for (int d = 0; d < 10; d++) {
						collection.mCollection[c][value[a]][value[b]][d] = true;
					}
				}
			}
			aUseArray[a] = false;
		}
	}

	/**
	 * The picked pair fills B and D: [1,2] marks x1y2 and x2y1.
	 */
	private void onBD(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		try {
			int[] value = item.getValue();
			boolean[] aUseArray = new boolean[value.length];
			for (int a = 0; a < value.length; a++) {
				aUseArray[a] = true;
				for (int b = 0; b < value.length; b++) {
					if (aUseArray[b] == true) {
						continue;
					}
					for (int c = 0; c < 10; c++) {
						for (int d = 0; d < 10; d++) {
							collection.mCollection[c][value[a]][d][value[b]] = true;
						}
					}
				}
				aUseArray[a] = false;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The picked pair fills the last two places: [1,2] marks every number ending in 12 or 21.
	 */
	private void onCD(ADGenNumRuleItem item, ADGenNumCollectionBase collection) {
		int[] value = item.getValue();
		boolean[] aUseArray = new boolean[value.length];
		for (int a = 0; a < value.length; a++) {
			aUseArray[a] = true;
			for (int b = 0; b < value.length; b++) {
				if (aUseArray[b] == true) {
					continue;
				}
				for (int c = 0; c < 10; c++) {
					for (int d = 0; d < 10; d++) {
						collection.mCollection[c][d][value[a]][value[b]] = true;
					}
				}
			}
			aUseArray[a] = false;
		}

	}
}
