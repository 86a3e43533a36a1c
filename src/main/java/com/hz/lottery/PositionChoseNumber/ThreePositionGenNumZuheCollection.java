/*
 * Marks cells of the four 10×10×10 arrangement tables in the result for each rule item, treating
 * the item's digits as a set from which distinct digits are drawn. Type selects the tables: 0 for
 * all four, 1–4 for one each. Position selects which indexes draw from the set: 0 all three, 1 the
 * first two, 2 the first and third, 3 the second and third, with any remaining index free over
 * 0–9. Cells are only set, never cleared, so items build up in the same result.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionGenNumZuheCollection extends ThreePositionGenNumCollectionBase {

	public ThreePositionGenNumZuheCollection(List<PositionGenNumRuleItem> list) {
		super(list);
	}

	/**
	 * Unknown types match no case and leave result unchanged.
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
	 * Position 0 needs three distinct digits from the set, and positions 1–3 need a pair of
	 * distinct digits placed at two of the three indexes; any other position writes nothing. The
	 * three dispatchers after this use the same mapping for their tables.
	 */
	private void onABCX(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		switch (item.getPosition()) {
		case 0:
			onABCXABC(item, result);
			break;
		case 1:
			onABCXAB(item, result);
			break;
		case 2:
			onABCXAC(item, result);
			break;
		case 3:
			onABCXBC(item, result);
			break;
		}
	}

	private void onABXC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		switch (item.getPosition()) {
		case 0:
			onABXCABC(item, result);
			break;
		case 1:
			onABXCAB(item, result);
			break;
		case 2:
			onABXCAC(item, result);
			break;
		case 3:
			onABXCBC(item, result);
			break;
		}
	}

	private void onAXBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		switch (item.getPosition()) {
		case 0:
			onAXBCABC(item, result);
			break;
		case 1:
			onAXBCAB(item, result);
			break;
		case 2:
			onAXBCAC(item, result);
			break;
		case 3:
			onAXBCBC(item, result);
			break;
		}
	}

	private void onXABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		switch (item.getPosition()) {
		case 0:
			onXABCABC(item, result);
			break;
		case 1:
			onXABCAB(item, result);
			break;
		case 2:
			onXABCAC(item, result);
			break;
		case 3:
			onXABCBC(item, result);
			break;
		}
	}

	/**
	 * b marks digits already chosen for earlier indexes, so each picked digit differs in value
	 * from the others, and each mark is cleared when its loop moves on. Values {1,2,3} mark all
	 * six orderings, such as [1][2][3] and [3][1][2], but never [1][1][2]. Fewer than three
	 * distinct digits mark nothing, and a repeated digit only causes repeated writes, since both
	 * copies are skipped once marked.
	 */
	private void onABCXABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				b[value[j]] = true;

				for (int k = 0; k < value.length; k++) {
					if (b[value[k]])
						continue;

					result.mABCXCollection[value[i]][value[j]][value[k]] = true;
				}

				b[value[j]] = false;
			}

			b[value[i]] = false;
		}
	}

	/**
	 * Only the first digit is marked in b, so the pair just needs two different values: {1,2}
	 * marks [1][2][k] and [2][1][k] for k 0–9, 20 cells. A set with a single distinct digit marks
	 * nothing.
	 */
	private void onABCXAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mABCXCollection[value[i]][value[j]][k] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	/**
	 * Same pair rule, but the pair takes the second and third indexes while the first runs over
	 * 0–9.
	 */
	private void onABCXBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mABCXCollection[k][value[i]][value[j]] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	/**
	 * Pair placed at the first and third indexes, with the middle index free.
	 */
	private void onABCXAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mABCXCollection[value[i]][k][value[j]] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	/**
	 * Triple rule of onABCXABC applied to mABXCCollection; b is local, so each call starts with no
	 * digits marked.
	 */
	private void onABXCABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				b[value[j]] = true;

				for (int k = 0; k < value.length; k++) {
					if (b[value[k]])
						continue;

					result.mABXCCollection[value[i]][value[j]][value[k]] = true;
				}

				b[value[j]] = false;
			}

			b[value[i]] = false;
		}
	}

	/**
	 * A digit outside 0–9 in the value array throws ArrayIndexOutOfBoundsException at b[value[i]]
	 * before any table write for it.
	 */
	private void onABXCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mABXCCollection[value[i]][value[j]][k] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	private void onABXCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mABXCCollection[k][value[i]][value[j]] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	private void onABXCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mABXCCollection[value[i]][k][value[j]] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	/**
	 * The AXBC table receives the same triple and pair variants, differing only in the target
	 * array.
	 */
	private void onAXBCABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				b[value[j]] = true;

				for (int k = 0; k < value.length; k++) {
					if (b[value[k]])
						continue;

					result.mAXBCCollection[value[i]][value[j]][value[k]] = true;
				}

				b[value[j]] = false;
			}

			b[value[i]] = false;
		}
	}

	private void onAXBCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mAXBCCollection[value[i]][value[j]][k] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	private void onAXBCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mAXBCCollection[k][value[i]][value[j]] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	private void onAXBCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mAXBCCollection[value[i]][k][value[j]] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	/**
	 * XABC triple variant; a null value array throws on value.length, as in every method here.
	 */
	private void onXABCABC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {
		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				b[value[j]] = true;

				for (int k = 0; k < value.length; k++) {
					if (b[value[k]])
						continue;

					result.mXABCCollection[value[i]][value[j]][value[k]] = true;
				}

				b[value[j]] = false;
			}

			b[value[i]] = false;
		}

	}

	private void onXABCAB(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mXABCCollection[value[i]][value[j]][k] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	/**
	 * Second and third indexes come from the set with the first free: {4,6} marks [k][4][6] and
	 * [k][6][4], 20 cells.
	 */
	private void onXABCBC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mXABCCollection[k][value[i]][value[j]] = true;

				}

			}

			b[value[i]] = false;
		}
	}

	/**
	 * Last pair variant, first and third indexes from the set with the middle free: {4,6} marks
	 * [4][k][6] and [6][k][4].
	 */
	private void onXABCAC(PositionGenNumRuleItem item, ThreePositionGenNumCollectionBase result) {

		boolean[] b = new boolean[10];

		int[] value = item.getValue();

		for (int i = 0; i < value.length; i++) {
			b[value[i]] = true;

			for (int j = 0; j < value.length; j++) {
				if (b[value[j]])
					continue;

				for (int k = 0; k < 10; k++) {

					result.mXABCCollection[value[i]][k][value[j]] = true;

				}

			}

			b[value[i]] = false;
		}
	}
}
