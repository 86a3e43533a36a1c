/*
 * Builds pair tables from one rule item by pairing distinct digit values, so equal digits are
 * never paired with each other. calCollection reads the item type: type 0 fills all six pattern
 * matrices, types 1 to 6 each fill one, and any other type fills none. Each pattern method works
 * only for position 0. It marks every ordered pair of different values found in the item. Marks
 * are only ever set, never cleared, so the results of several items add up in one collection.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

/**
 * 按规则项产生的两位组合数集合（按数字区分，相同的数字不互相组合）
 */
public class TwoPositionGenNumZuheCollection extends
		TwoPositionGenNumCollectionBase {

	public TwoPositionGenNumZuheCollection(List<PositionGenNumRuleItem> list) {
		super(list);
	}

	@Override
	protected void calCollection(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {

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

		default:
			break;
		}

	}

	private void onABXX(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {

		if (item.getPosition() != 0) {
			return;
		}

		// The flag is indexed by the digit itself, so every value must lie in 0 to 9, or this
		// throws ArrayIndexOutOfBoundsException.
		boolean[] flag = new boolean[10];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			// Flagging the value, not the index, skips every copy of it: values {3,3,5} set only
			// [3][5] and [5][3], never [3][3].
			flag[vaules[i]] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[vaules[j]]) {
					collection.mABXXCollection[vaules[i]][vaules[j]] = true;
				}
			}
			// Only one value is flagged at a time, so clearing it here leaves the array all false
			// for the next outer pass.
			flag[vaules[i]] = false;
		}
	}

	/**
	 * Same value-based pairing as onABXX, written into mAXBXCollection.
	 */
	private void onAXBX(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0) {
			return;
		}

		boolean[] flag = new boolean[10];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[vaules[i]] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[vaules[j]]) {
					collection.mAXBXCollection[vaules[i]][vaules[j]] = true;
				}
			}
			flag[vaules[i]] = false;
		}
	}

	/**
	 * Same value-based pairing, written into mXABXCollection.
	 */
	private void onXABX(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0) {
			return;
		}

		boolean[] flag = new boolean[10];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[vaules[i]] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[vaules[j]]) {
					collection.mXABXCollection[vaules[i]][vaules[j]] = true;
				}
			}
			flag[vaules[i]] = false;
		}
	}

	/**
	 * Same value-based pairing, written into mXAXBCollection.
	 */
	private void onXAXB(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0) {
			return;
		}

		boolean[] flag = new boolean[10];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[vaules[i]] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[vaules[j]]) {
					collection.mXAXBCollection[vaules[i]][vaules[j]] = true;
				}
			}
			flag[vaules[i]] = false;
		}
	}

	/**
	 * Same value-based pairing, written into mXXABCollection.
	 */
	private void onXXAB(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0) {
			return;
		}

		boolean[] flag = new boolean[10];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[vaules[i]] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[vaules[j]]) {
					collection.mXXABCollection[vaules[i]][vaules[j]] = true;
				}
			}
			flag[vaules[i]] = false;
		}
	}

	/**
	 * Same value-based pairing, written into mAXXBCollection.
	 */
	private void onAXXB(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0) {
			return;
		}

		boolean[] flag = new boolean[10];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[vaules[i]] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[vaules[j]]) {
					collection.mAXXBCollection[vaules[i]][vaules[j]] = true;
				}
			}
			flag[vaules[i]] = false;
		}
	}

}
