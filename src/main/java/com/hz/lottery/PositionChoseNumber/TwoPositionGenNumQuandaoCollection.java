/*
 * Builds pair tables from one rule item by pairing list entries by index, so equal values at
 * different indices are also paired. calCollection reads the item type and picks which of the six
 * pattern matrices in the base collection to fill. Each pattern method works only when the item
 * position is 0. It then marks every ordered pair of entries at distinct indices as true. Marks
 * are only ever set, never cleared, so repeated calls on the same collection add up.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

/**
 * 按规则项产生的两位组合数集合（按下标区分，相同的值在不同下标上也会两两组合）
 */
public class TwoPositionGenNumQuandaoCollection extends
		TwoPositionGenNumCollectionBase {

	public TwoPositionGenNumQuandaoCollection(List<PositionGenNumRuleItem> list) {
		super(list);
	}

	@Override
	protected void calCollection(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {

		// Type 0 fills all six pattern matrices, types 1 to 6 each fill one, and any other type
		// leaves the collection untouched.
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

	/**
	 * Marks mABXXCollection[a][b] for each ordered pair of entries at different indices, so both
	 * [a][b] and [b][a] are set; every value must be a valid index into the matrix.
	 */
	private void onABXX(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {

		if (item.getPosition() != 0) {
			return;
		}

		// The flag is indexed by position, not value, so only the entry itself is skipped: values
		// {3,3,5} set [3][3], [3][5], [5][3] and [3][5] again. A null value array throws here, and
		// an empty one marks nothing.
		boolean[] flag = new boolean[item.getValue().length];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[i] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[j]) {
					collection.mABXXCollection[vaules[i]][vaules[j]] = true;
				}
			}
			// Clearing the flag lets index i pair as the second element when later outer passes
			// run.
			flag[i] = false;
		}
	}

	/**
	 * Same index-based pairing as onABXX, written into mAXBXCollection.
	 */
	private void onAXBX(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0) {
			return;
		}

		boolean[] flag = new boolean[item.getValue().length];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[i] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[j]) {
					collection.mAXBXCollection[vaules[i]][vaules[j]] = true;
				}
			}
			flag[i] = false;
		}
	}

	/**
	 * Same index-based pairing, written into mXABXCollection.
	 */
	private void onXABX(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0) {
			return;
		}

		boolean[] flag = new boolean[item.getValue().length];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[i] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[j]) {
					collection.mXABXCollection[vaules[i]][vaules[j]] = true;
				}
			}
			flag[i] = false;
		}
	}

	/**
	 * Same index-based pairing, written into mXAXBCollection.
	 */
	private void onXAXB(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0) {
			return;
		}

		boolean[] flag = new boolean[item.getValue().length];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[i] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[j]) {
					collection.mXAXBCollection[vaules[i]][vaules[j]] = true;
				}
			}
			flag[i] = false;
		}
	}

	/**
	 * Same index-based pairing, written into mXXABCollection.
	 */
	private void onXXAB(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0) {
			return;
		}

		boolean[] flag = new boolean[item.getValue().length];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[i] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[j]) {
					collection.mXXABCollection[vaules[i]][vaules[j]] = true;
				}
			}
			flag[i] = false;
		}
	}

	/**
	 * Same index-based pairing, written into mAXXBCollection.
	 */
	private void onAXXB(PositionGenNumRuleItem item,
			TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0) {
			return;
		}

		boolean[] flag = new boolean[item.getValue().length];
		int[] vaules = item.getValue();
		for (int i = 0; i < vaules.length; i++) {
			flag[i] = true;
			for (int j = 0; j < vaules.length; j++) {
				if (!flag[j]) {
					collection.mAXXBCollection[vaules[i]][vaules[j]] = true;
				}
			}
			flag[i] = false;
		}
	}

}
