/*
 * Builds the allowed-pair grids from repeat-count rules. A rule names one digit in cs[0] and the
 * allowed counts of that digit in cs[1..], and a pair (a, b) is kept when that digit appears an
 * allowed number of times among a and b. calCollection chooses the grids by type, and each helper
 * only sets cells to true. Every helper ignores a rule whose position is not 0.
 */
package com.hz.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumChongshuCollection extends TwoPositionGenNumCollectionBase
{

	public TwoPositionGenNumChongshuCollection(List<PositionGenNumRuleItem> ruleItems) {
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
		// A rule for any position other than 0 adds no cells to the target collection.
		if (item.getPosition() != 0)
			return;
		
		int[] cs = item.getValue();
		// A two-digit pair can hold a digit only 0, 1 or 2 times, so each value after cs[0] must
		// be 0..2 or the index throws. cs[0] itself is a digit 0..9 used as an index into ns.
		boolean[] valueTmp = new boolean[3];
		
		for (int i = 1; i < cs.length; i++)
			valueTmp[cs[i]] = true;
		
		int repeatTimes = cs[0];
		
		// ns[d] is how many of a and b equal d. It is all zeros between iterations because every
		// increment is undone after its check; skipping an undo would let counts leak into later
		// pairs.
		int[] ns = new int[10];
		
		// count how often the digit cs[0] occurs in each pair
		for (int a=0; a<10; a++) {
			ns[a] ++;
			for (int b=0; b<10; b++) {
				ns[b] ++;
				// Example cs = {5, 1}: (5, 3) and (2, 5) each hold one 5 and are marked, while (5,
				// 5) holds two and (1, 2) none, so both are skipped.
				if (valueTmp[ns[repeatTimes]])
					collection.mABXXCollection[a][b] = true;
				ns[b]--;
			}
			ns[a]--;
		}
	}
	
	/**
	 * Same rule as onABXX, written to the AXBX grid.
	 */
	private void onAXBX(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0)
			return;
		
		int[] cs = item.getValue();
		boolean[] valueTmp = new boolean[3];
		
		for (int i = 1; i < cs.length; i++)
			valueTmp[cs[i]] = true;
		
		int repeatTimes = cs[0];
		
		int[] ns = new int[10];
		
		for (int a=0; a<10; a++) {
			ns[a] ++;
			for (int b=0; b<10; b++) {
				ns[b] ++;
				if (valueTmp[ns[repeatTimes]])
					collection.mAXBXCollection[a][b] = true;
				ns[b]--;
			}
			ns[a]--;
		}
	}
	
	/**
	 * Same rule as onABXX, written to the XABX grid.
	 */
	private void onXABX(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0)
			return;
		
		int[] cs = item.getValue();
		boolean[] valueTmp = new boolean[3];
		
		for (int i = 1; i < cs.length; i++)
			valueTmp[cs[i]] = true;
		
		int repeatTimes = cs[0];
		
		int[] ns = new int[10];
		
		for (int a=0; a<10; a++) {
			ns[a] ++;
			for (int b=0; b<10; b++) {
				ns[b] ++;
				if (valueTmp[ns[repeatTimes]])
					collection.mXABXCollection[a][b] = true;
				ns[b]--;
			}
			ns[a]--;
		}
	}
	
	/**
	 * Same rule as onABXX, written to the XAXB grid.
	 */
	private void onXAXB(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0)
			return;
		
		int[] cs = item.getValue();
		boolean[] valueTmp = new boolean[3];
		
		for (int i = 1; i < cs.length; i++)
			valueTmp[cs[i]] = true;
		
		int repeatTimes = cs[0];
		
		int[] ns = new int[10];
		
		for (int a=0; a<10; a++) {
			ns[a] ++;
			for (int b=0; b<10; b++) {
				ns[b] ++;
				if (valueTmp[ns[repeatTimes]])
					collection.mXAXBCollection[a][b] = true;
				ns[b]--;
			}
			ns[a]--;
		}
	}
	
	/**
	 * Same rule as onABXX, written to the XXAB grid.
	 */
	private void onXXAB(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0)
			return;
		
		int[] cs = item.getValue();
		boolean[] valueTmp = new boolean[3];
		
		for (int i = 1; i < cs.length; i++)
			valueTmp[cs[i]] = true;
		
		int repeatTimes = cs[0];
		
		int[] ns = new int[10];
		
		for (int a=0; a<10; a++) {
			ns[a] ++;
			for (int b=0; b<10; b++) {
				ns[b] ++;
				if (valueTmp[ns[repeatTimes]])
					collection.mXXABCollection[a][b] = true;
				ns[b]--;
			}
			ns[a]--;
		}
	}
	
	
	
	/**
	 * Same rule as onABXX, written to the AXXB grid.
	 */
	private void onAXXB(PositionGenNumRuleItem item, TwoPositionGenNumCollectionBase collection) {
		if (item.getPosition() != 0)
			return;
		
		int[] cs = item.getValue();
		boolean[] valueTmp = new boolean[3];
		
		for (int i = 1; i < cs.length; i++)
			valueTmp[cs[i]] = true;
		
		int repeatTimes = cs[0];
		
		int[] ns = new int[10];
		
		for (int a=0; a<10; a++) {
			ns[a] ++;
			for (int b=0; b<10; b++) {
				ns[b] ++;
				if (valueTmp[ns[repeatTimes]])
					collection.mAXXBCollection[a][b] = true;
				ns[b]--;
			}
			ns[a]--;
		}
	}
}
