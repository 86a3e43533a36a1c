/*
 * Marks, in a shared 10×10×10×10 boolean grid of four-digit numbers, each number in which one
 * chosen digit occurs an accepted number of times within a chosen subset of its four places.
 * calCollection reads a rule item's position code (0–10) and calls one handler per place subset.
 * Each handler reads value[0] as the digit and value[1..] as the accepted counts, and scans every
 * digit combination of that subset. It sets true each matching cell, with the places outside the
 * subset taking all ten digits, so successive rules OR into the grid. Both combine hooks pass on a
 * clone of each stored rule item unchanged.
 */
package com.hz.lottery.AdChoseNumber;

import java.util.List;

//筛选条件结果集
public class ADGenNumChongshuCollection extends ADGenNumCollectionBase {

	public ADGenNumChongshuCollection(List<ADGenNumRuleItem> ruleItems) {
		super(ruleItems);
	}

	/**
	 * Adds a clone of every stored rule item to newRuleItems without merging or dropping any, and
	 * reports success; the intersection hook below does the same.
	 */
	@Override
	protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> newRuleItems) {
		for (ADGenNumRuleItem ruleItem : mRuleItems) {
			newRuleItems.add(ruleItem.clone());
		}
		return true;
	}

	@Override
	protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> newRuleItems) {
		for (ADGenNumRuleItem ruleItem : mRuleItems) {
			newRuleItems.add(ruleItem.clone());
		}
		return true;
	}

	/**
	 * Returns true when A and B share a position and every digit in A's value also occurs in B's.
	 * Each value is first turned into a ten-slot presence table, so entries must be 0–9 and
	 * repeated entries count once. An A with more entries than B is rejected before the tables are
	 * built.
	 */
	private boolean belongsAtoB(ADGenNumRuleItem ruleItemA,ADGenNumRuleItem ruleItemB) {// 判断A的所有元素是否都在B中
		if (ruleItemA.getPosition() != ruleItemB.getPosition()) {
			return false;
		}else if(ruleItemA.getValue().length > ruleItemB.getValue().length){
			return false;
		} else {
			boolean[] tempValue1 = new boolean[10];
			boolean[] tempValue2 = new boolean[10];

			for (int i = 0; i < ruleItemA.getValue().length; i++) {
				tempValue1[ruleItemA.getValue()[i]] = true;
			}
			for (int i = 0; i < ruleItemB.getValue().length; i++) {
				tempValue2[ruleItemB.getValue()[i]] = true;
			}
			for (int i = 0; i < tempValue1.length; i++) {
				if (tempValue1[i]) {
					if(!tempValue2[i]){
						return false;
					}
				}
			}
			return true;
		}

	}

	/**
	 * Position codes outside 0–10 match no case and leave the grid untouched.
	 */
	@Override
	protected void calCollection(ADGenNumRuleItem ruleItem, ADGenNumCollectionBase collectionBase) {
		switch (ruleItem.getPosition()) {
		case 0: // ABCD
			onABCD(ruleItem, collectionBase);
			break;
		case 1: // ABC
			onABC(ruleItem, collectionBase);
			break;
		case 2: // ABD
			onABD(ruleItem, collectionBase);
			break;
		case 3: // ACD
			onACD(ruleItem, collectionBase);
			break;
		case 4: // BCD
			onBCD(ruleItem, collectionBase);
			break;
		case 5: // AB
			onAB(ruleItem, collectionBase);
			break;
		case 6: // AC
			onAC(ruleItem, collectionBase);
			break;
		case 7: // AD
			onAD(ruleItem, collectionBase);
			break;
		case 8: // BC
			onBC(ruleItem, collectionBase);
			break;
		case 9: // BD
			onBD(ruleItem, collectionBase);
			break;
		case 10: // CD
			onCD(ruleItem, collectionBase);
			break;
		}
	}


	/**
	 * For each of the 10,000 numbers ABCD, counts how often digit value[0] occurs across all four
	 * places and marks the cell when that count is one of value[1..]. Example: value {7, 2} marks
	 * 1770 and 7007 (two sevens) but not 1777 (three).
	 */
	private void onABCD(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		int[] value = ruleItem.getValue();
		// Indexed by occurrence count; four places give counts 0–4, hence five slots.
		boolean[] tempValue = new boolean[5];
		// Entry 0 is the digit being counted, so accepted counts start at entry 1; each must be
		// 0–4 or the indexing throws.
		for (int i = 1; i < value.length; i++) {
			tempValue[value[i]] = true;
		}
		int tempIndex = value[0];
		// Running tally per digit over the loop variables: each loop increments its digit on entry
		// and decrements it on exit, so the innermost level sees the current number's digit counts
		// without recounting.
		int[] tempValue2 = new int[10];
		for (int indexA = 0; indexA < 10; indexA++) {
			tempValue2[indexA]++;
			for (int indexB = 0; indexB < 10; indexB++) {
				tempValue2[indexB]++;
				for (int indexC = 0; indexC < 10; indexC++) {
					tempValue2[indexC]++;
					for (int indexD = 0; indexD < 10; indexD++) {
						tempValue2[indexD]++;
						// tempValue2[tempIndex] is how many of the four loop digits equal the
						// chosen digit.
						if(tempValue[tempValue2[tempIndex]]){
							collectionBase.mCollection[indexA][indexB][indexC][indexD] = true;
						}
						tempValue2[indexD]--;
					}
					tempValue2[indexC]--;
				}
				tempValue2[indexB]--;
			}
			tempValue2[indexA]--;
		}
	}
	
	
	/**
	 * Counts the chosen digit over A, B and C only (counts 0–3) and, on a match, marks all ten D
	 * digits for that prefix. Example: value {3, 0} marks every number whose first three digits
	 * hold no 3, such as 1245.
	 */
	private void onABC(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		// step 1:获取5位选中的数字
		int[] value = ruleItem.getValue();
		boolean[] tempValue = new boolean[5];
		for (int i = 1; i < value.length; i++) {
			tempValue[value[i]] = true;
		}
		int tempIndex = value[0];
		// step 2:遍历ABC
		int[] tempValue2 = new int[10];
		for (int indexA = 0; indexA < 10; indexA++) {
			tempValue2[indexA]++;
			for (int indexB = 0; indexB < 10; indexB++) {
				tempValue2[indexB]++;
				for (int indexC = 0; indexC < 10; indexC++) {
					tempValue2[indexC]++;
					if(tempValue[tempValue2[tempIndex]]){  // step 3:判断ABC的重复位
						for (int indexD = 0; indexD < 10; indexD++) {
							collectionBase.mCollection[indexA][indexB][indexC][indexD]  = true;
						}
					}
					tempValue2[indexC]--;
				}
				tempValue2[indexB]--;
			}
			tempValue2[indexA]--;
		}
	}
	
	/**
	 * Same scan as onABC, but the third loop variable feeds place D: the write puts indexC in the
	 * fourth index and the free digit indexD in the third.
	 */
	private void onABD(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		// step 1:获取5位选中的数字
		int[] value = ruleItem.getValue();
		boolean[] tempValue = new boolean[5];
		for (int i = 1; i < value.length; i++) {
			tempValue[value[i]] = true;
		}
		int tempIndex = value[0];
		// step 2:遍历ABD
		int[] tempValue2 = new int[10];
		for (int indexA = 0; indexA < 10; indexA++) {
			tempValue2[indexA]++;
			for (int indexB = 0; indexB < 10; indexB++) {
				tempValue2[indexB]++;
				for (int indexC = 0; indexC < 10; indexC++) {
					tempValue2[indexC]++;
					if(tempValue[tempValue2[tempIndex]]){  // step 3:判断ABD的重复位
						for (int indexD = 0; indexD < 10; indexD++) {
							collectionBase.mCollection[indexA][indexB][indexD][indexC]  = true;
						}
					}
					tempValue2[indexC]--;
				}
				tempValue2[indexB]--;
			}
			tempValue2[indexA]--;
		}
		
	}
	
	/**
	 * The three loop variables feed places A, C and D; the free digit indexD fills place B.
	 */
	private void onACD(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		// step 1:获取5位选中的数字
		int[] value = ruleItem.getValue();
		boolean[] tempValue = new boolean[5];
		for (int i = 1; i < value.length; i++) {
			tempValue[value[i]] = true;
		}
		int tempIndex = value[0];
		// step 2:遍历ACD
		int[] tempValue2 = new int[10];
		for (int indexA = 0; indexA < 10; indexA++) {
			tempValue2[indexA]++;
			for (int indexB = 0; indexB < 10; indexB++) {
				tempValue2[indexB]++;
				for (int indexC = 0; indexC < 10; indexC++) {
					tempValue2[indexC]++;
					if(tempValue[tempValue2[tempIndex]]){  // step 3:判断ACD的重复位
						for (int indexD = 0; indexD < 10; indexD++) {
							collectionBase.mCollection[indexA][indexD][indexB][indexC]  = true;
						}
					}
					tempValue2[indexC]--;
				}
				tempValue2[indexB]--;
			}
			tempValue2[indexA]--;
		}
	}
	
	
	/**
	 * The loop variables feed places B, C and D; the free digit indexD fills the first place.
	 */
	private void onBCD(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		// step 1:获取5位选中的数字
		int[] value = ruleItem.getValue();
		boolean[] tempValue = new boolean[5];
		for (int i = 1; i < value.length; i++) {
			tempValue[value[i]] = true;
		}
		int tempIndex = value[0];
		// step 2:遍历BCD
		int[] tempValue2 = new int[10];
		for (int indexA = 0; indexA < 10; indexA++) {
			tempValue2[indexA]++;
			for (int indexB = 0; indexB < 10; indexB++) {
				tempValue2[indexB]++;
				for (int indexC = 0; indexC < 10; indexC++) {
					tempValue2[indexC]++;
					if(tempValue[tempValue2[tempIndex]]){  // step 3:判断BCD的重复位
						for (int indexD = 0; indexD < 10; indexD++) {
							collectionBase.mCollection[indexD][indexA][indexB][indexC]  = true;
						}
					}
					tempValue2[indexC]--;
				}
				tempValue2[indexB]--;
			}
			tempValue2[indexA]--;
		}
	}
	/**
	 * Counts the chosen digit over A and B only (counts 0–2) and, on a match, marks all 100 C and
	 * D combinations. Example: value {5, 1, 2} marks every number whose first two digits contain a
	 * 5, such as 5012 or 5590.
	 */
	private void onAB(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		// step 1:获取5位选中的数字
		int[] value = ruleItem.getValue();
		boolean[] tempValue = new boolean[5];
		for (int i = 1; i < value.length; i++) {
			tempValue[value[i]] = true;
		}
		int tempIndex = value[0];
		// step 2:遍历AB
		int[] tempValue2 = new int[10];
		for (int indexA = 0; indexA < 10; indexA++) {
			tempValue2[indexA]++;
			for (int indexB = 0; indexB < 10; indexB++) {
				tempValue2[indexB]++;
				if(tempValue[tempValue2[tempIndex]]){  // step 3:判断AB的重复位
					for (int indexC = 0; indexC < 10; indexC++) {
						for (int indexD = 0; indexD < 10; indexD++) {
							collectionBase.mCollection[indexA][indexB][indexC][indexD]  = true;
						}
					}
				}
				tempValue2[indexB]--;
			}
			tempValue2[indexA]--;
		}
	}
	
	/**
	 * The second loop variable feeds place C, and the free digit indexC fills place B in the
	 * write.
	 */
	private void onAC(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		// step 1:获取5位选中的数字
		int[] value = ruleItem.getValue();
		boolean[] tempValue = new boolean[5];
		for (int i = 1; i < value.length; i++) {
			tempValue[value[i]] = true;
		}
		int tempIndex = value[0];
		// step 2:遍历AC
		int[] tempValue2 = new int[10];
		for (int indexA = 0; indexA < 10; indexA++) {
			tempValue2[indexA]++;
			for (int indexB = 0; indexB < 10; indexB++) {
				tempValue2[indexB]++;
				if(tempValue[tempValue2[tempIndex]]){  // step 3:判断AC的重复位
					for (int indexC = 0; indexC < 10; indexC++) {
						for (int indexD = 0; indexD < 10; indexD++) {
							collectionBase.mCollection[indexA][indexC][indexB][indexD]  = true;
						}
					}
				}
				tempValue2[indexB]--;
			}
			tempValue2[indexA]--;
		}
	}
	
	/**
	 * indexB feeds place D, while the free digits indexC and indexD fill places B and C.
	 */
	private void onAD(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		// step 1:获取5位选中的数字
		int[] value = ruleItem.getValue();
		boolean[] tempValue = new boolean[5];
		for (int i = 1; i < value.length; i++) {
			tempValue[value[i]] = true;
		}
		int tempIndex = value[0];
		// step 2:遍历AD
		int[] tempValue2 = new int[10];
		for (int indexA = 0; indexA < 10; indexA++) {
			tempValue2[indexA]++;
			for (int indexB = 0; indexB < 10; indexB++) {
				tempValue2[indexB]++;
				if(tempValue[tempValue2[tempIndex]]){  // step 3:判断AD的重复位
					for (int indexC = 0; indexC < 10; indexC++) {
						for (int indexD = 0; indexD < 10; indexD++) {
							collectionBase.mCollection[indexA][indexC][indexD][indexB]  = true;
						}
					}
				}
				tempValue2[indexB]--;
			}
			tempValue2[indexA]--;
		}
	}
	
	
	/**
	 * indexA and indexB feed places B and C; indexC fills A and indexD fills D.
	 */
	private void onBC(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		// step 1:获取5位选中的数字
		int[] value = ruleItem.getValue();
		boolean[] tempValue = new boolean[5];
		for (int i = 1; i < value.length; i++) {
			tempValue[value[i]] = true;
		}
		int tempIndex = value[0];
		// step 2:遍历BC
		int[] tempValue2 = new int[10];
		for (int indexA = 0; indexA < 10; indexA++) {
			tempValue2[indexA]++;
			for (int indexB = 0; indexB < 10; indexB++) {
				tempValue2[indexB]++;
				if(tempValue[tempValue2[tempIndex]]){  // step 3:判断BC的重复位
					for (int indexC = 0; indexC < 10; indexC++) {
						for (int indexD = 0; indexD < 10; indexD++) {
							collectionBase.mCollection[indexC][indexA][indexB][indexD]  = true;
						}
					}
				}
				tempValue2[indexB]--;
			}
			tempValue2[indexA]--;
		}
	}
	
	/**
	 * indexA and indexB feed places B and D; indexC fills A and indexD fills C.
	 */
	private void onBD(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		// step 1:获取5位选中的数字
		int[] value = ruleItem.getValue();
		boolean[] tempValue = new boolean[5];
		for (int i = 1; i < value.length; i++) {
			tempValue[value[i]] = true;
		}
		int tempIndex = value[0];
		// step 2:遍历BD
		int[] tempValue2 = new int[10];
		for (int indexA = 0; indexA < 10; indexA++) {
			tempValue2[indexA]++;
			for (int indexB = 0; indexB < 10; indexB++) {
				tempValue2[indexB]++;
				if(tempValue[tempValue2[tempIndex]]){  // step 3:判断BD的重复位
					for (int indexC = 0; indexC < 10; indexC++) {
						for (int indexD = 0; indexD < 10; indexD++) {
							collectionBase.mCollection[indexC][indexA][indexD][indexB]  = true;
						}
					}
				}
				tempValue2[indexB]--;
			}
			tempValue2[indexA]--;
		}
	}
	
	/**
	 * indexA and indexB feed places C and D; indexC and indexD fill A and B.
	 */
	private void onCD(ADGenNumRuleItem ruleItem,ADGenNumCollectionBase collectionBase){
		// step 1:获取5位选中的数字
				int[] value = ruleItem.getValue();
				boolean[] tempValue = new boolean[5];
				for (int i = 1; i < value.length; i++) {
					tempValue[value[i]] = true;
				}
				int tempIndex = value[0];
				// step 2:遍历CD
				int[] tempValue2 = new int[10];
				for (int indexA = 0; indexA < 10; indexA++) {
					tempValue2[indexA]++;
					for (int indexB = 0; indexB < 10; indexB++) {
						tempValue2[indexB]++;
						if(tempValue[tempValue2[tempIndex]]){  // step 3:判断CD的重复位
							for (int indexC = 0; indexC < 10; indexC++) {
								for (int indexD = 0; indexD < 10; indexD++) {
									collectionBase.mCollection[indexC][indexD][indexA][indexB]  = true;
								}
							}
						}
						tempValue2[indexB]--;
					}
					tempValue2[indexA]--;
				}
	}

}
