/*
 * Marks cells in four 10×10×10 boolean tables held by the result object (mABCXCollection,
 * mABXCCollection, mAXBCCollection, mXABCCollection), one table per arrangement, for each rule
 * item passed to calCollection. Dispatch runs in two steps. First the item's type picks which
 * tables to touch. Then its position picks which of the three indexes is pinned to the item's
 * digits, while the other two run over 0–9. Cells are only ever set to true and never cleared, so
 * successive items build up a union in the same result.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionGenNumPailieCollection extends ThreePositionGenNumCollectionBase {

	public ThreePositionGenNumPailieCollection(List<PositionGenNumRuleItem> list) {
		super(list);
	}

	/**
	 * Type 0 applies the rule to all four tables and types 1–4 to exactly one each; any other type
	 * matches no case and leaves result unchanged.
	 */
	@Override
	protected void calCollection(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		switch (item.getType()) {
		case 0:
			onABCX(item, result);
			onABXC(item, result);
			onAXBC(item, result);
			onXABC(item, result);
			break;
		case 1:
			onABCX(item, result);
			break;
		case 2:
			onABXC(item, result);
			break;
		case 3:
			onAXBC(item, result);
			break;
		case 4:
			onXABC(item, result);
			break;
		}

	}

	/**
	 * Position 0, 1 or 2 pins the first, second or third index of the table to each listed digit,
	 * and any other position writes nothing. onABXC, onAXBC and onXABC below use the same mapping
	 * for their own tables.
	 */
	private void onABCX(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		switch (item.getPosition()) {
		case 0:
			onABCXA(item, result);
			break;
		case 1:
			onABCXB(item, result);
			break;
		case 2:
			onABCXC(item, result);
			break;
		}
	}

	private void onABXC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		switch (item.getPosition()) {
		case 0:
			onABXCA(item, result);
			break;
		case 1:
			onABXCB(item, result);
			break;
		case 2:
			onABXCC(item, result);
			break;
		}
	}

	private void onAXBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		switch (item.getPosition()) {
		case 0:
			onAXBCA(item, result);
			break;
		case 1:
			onAXBCB(item, result);
			break;
		case 2:
			onAXBCC(item, result);
			break;
		}
	}

	private void onXABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		switch (item.getPosition()) {
		case 0:
			onXABCA(item, result);
			break;
		case 1:
			onXABCB(item, result);
			break;
		case 2:
			onXABCC(item, result);
			break;
		}
	}

	/**
	 * Each listed digit fixes the first index and fills the 10×10 plane behind it: values {3,5}
	 * set mABCXCollection[3][*][*] and [5][*][*], 200 cells in all. An empty value array writes
	 * nothing, a null one throws on getValue().length, and any digit outside 0–9 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void onABCXA(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mABCXCollection[value][j][k] = true;
				}
			}
		}

	}

	/**
	 * Pins the middle index instead: value 7 marks mABCXCollection[j][7][k] for every j and k, 100
	 * cells.
	 */
	private void onABCXB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mABCXCollection[j][value][k] = true;
				}
			}
		}
	}

	/**
	 * Pins the last index; repeated digits in the array just rewrite the same cells.
	 */
	private void onABCXC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mABCXCollection[j][k][value] = true;
				}
			}
		}
	}

	/**
	 * Same first-index pinning as onABCXA, written into mABXCCollection.
	 */
	private void onABXCA(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mABXCCollection[value][j][k] = true;
				}
			}
		}
	}

	private void onABXCB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mABXCCollection[j][value][k] = true;
				}
			}
		}
	}

	private void onABXCC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mABXCCollection[j][k][value] = true;
				}
			}
		}

	}

	/**
	 * The AXBC table gets the same three pinning variants; only the target array differs.
	 */
	private void onAXBCA(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mAXBCCollection[value][j][k] = true;
				}
			}
		}

	}

	private void onAXBCB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mAXBCCollection[j][value][k] = true;
				}
			}
		}

	}

	private void onAXBCC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mAXBCCollection[j][k][value] = true;
				}
			}
		}

	}

	/**
	 * The XABC variants, like all the others, only set cells, so the order in which items are
	 * applied does not change the final table.
	 */
	private void onXABCA(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mXABCCollection[value][j][k] = true;
				}
			}
		}
	}

	private void onXABCB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mXABCCollection[j][value][k] = true;
				}
			}
		}
	}

	private void onXABCC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		for (int i = 0; i < item.getValue().length; i++) {
			int value = item.getValue()[i];

			for (int j = 0; j < 10; j++) {
				for (int k = 0; k < 10; k++) {

					result.mXABCCollection[j][k][value] = true;
				}
			}
		}
	}
}
