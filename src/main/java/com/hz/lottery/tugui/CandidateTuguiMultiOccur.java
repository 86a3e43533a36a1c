/*
 * Builds and filters candidate tugui sets from the newest draws in a list of Lotterynumbers,
 * packing four elements of each draw into int arrays at slot draw*4+k. generateTuguiWithParam
 * sends GE to three-line generation, which CandidatePathsCalculator handles in one call. Every
 * other type goes to one/two-line generation: it seeds the calculator with one
 * CondidateListContainer per element of the newest draw used, generates first candidates, resets
 * index lists, then runs showNumberPeriod-1 validation rounds over older draw windows. Each round
 * keeps in a container's index list only the tugui whose path sums pass
 * CandidatePathsCalculator.isCondiate. The finished calculator is stored for
 * getNextCandidateTugui, which picks one surviving tugui using a persisted offset.
 */
package com.hz.lottery.tugui;

import android.content.SharedPreferences;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.bean.Lotterynumbers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CandidateTuguiMultiOccur {
	int[] array1 = {2,9,9,9,5,7,0,0,4,8,5,5,8,5,3,2};
	int[] array1_43 = {2,9,9,9,5,7,0,0,4,8,5,5};
	int[] array2 = {7,1,0,0,7,0,5,2,3,4,6,2,8,7,6,6};
	int[] array0 = {1,1,8,1,6,1,1,8,5,1,6,3};
	/**
	 * Set at the end of each generate method; while it is null, getNextCandidateTugui returns
	 * null.
	 */
	private CandidatePathsCalculator mCandidatePathsCalculator;
	/**
	 * Type selectors for generateTuguiWithParam; only GE and BAI are tested, so QIAN, SHI and any
	 * other value follow the two-line branch.
	 */
	public static final int QIAN = 0;
	public static final int BAI = 1;
	public static final int SHI = 2;
	public static final int GE = 3;
	public void generateTuguiWithParam(List<Lotterynumbers> lotteryResult
			,int col,int row,int startIndex,int showNumberPeriod,int type){
		if(type==GE){
			generateTuguiWithParamForThreeLine(lotteryResult,col,row,startIndex,showNumberPeriod,type);
		}else{
			generateTuguiWithParamOneTwoLine(lotteryResult,col,row,startIndex,showNumberPeriod,type);
		}
	}
	public void generateTuguiWithParamOneTwoLine(List<Lotterynumbers> lotteryResult
			,int col,int row,int startIndex,int showNumberPeriod,int type){
		// originalArray holds col draws and initBase the first col-1 of them, so both use the same
		// slot layout for those draws.
		int[] initBase = null ;
		int[] originalArray = new int[col * 4];
		initBase = new int[col * 4 - 4];
		for (int i = 0; i < col-1; i++) {
			// With size 100, col 3 and row 2 this reads draws 93 and 94 into slots 0..7.
			int index = lotteryResult.size()-(col+col+row-1) + i;
			initBase[i*4] = lotteryResult.get(index).getElemetFromNumbers(0);
			initBase[i*4 + 1] = lotteryResult.get(index).getElemetFromNumbers(1);
			initBase[i*4 + 2] = lotteryResult.get(index).getElemetFromNumbers(2);
			initBase[i*4 + 3] = lotteryResult.get(index).getElemetFromNumbers(3);
			originalArray[i*4] = lotteryResult.get(index).getElemetFromNumbers(0);
			originalArray[i*4 + 1] = lotteryResult.get(index).getElemetFromNumbers(1);
			originalArray[i*4 + 2] = lotteryResult.get(index).getElemetFromNumbers(2);
			originalArray[i*4 + 3] = lotteryResult.get(index).getElemetFromNumbers(3);
		}
		{
			// With the same numbers this reads draw 95 into slots 8..11, so the col draws used are
			// consecutive in the list.
			int index = lotteryResult.size()-1-(col+row-1);
			originalArray[(col-1)*4] = lotteryResult.get(index).getElemetFromNumbers(0);
			originalArray[(col-1)*4 + 1] = lotteryResult.get(index).getElemetFromNumbers(1);
			originalArray[(col-1)*4 + 2] = lotteryResult.get(index).getElemetFromNumbers(2);
			originalArray[(col-1)*4 + 3] = lotteryResult.get(index).getElemetFromNumbers(3);
		}
		//先生成原始单路和拖拽组合
		CandidatePathsCalculator calculator = CandidatePathsCalculator.instance(initBase);
		// One container per slot of the last column, each with a single-node original path holding
		// that slot index and value; with col 3 this makes four containers, for slots 8..11.
		for (int i = (col-1)*4; i < originalArray.length; i++) {
			CondidateListContainer container = CondidateListContainer.instance();
			Path originalPath = Path.instance();
			originalPath.addNode(i, originalArray[i]);
			container.addoriginalPath(originalPath);
			calculator.addCondidateListContainer(container );
		}
		if (type == BAI) {
			calculator.generateFirstCondidateTuguiListForOneline(startIndex-1);
		}else{
			calculator.generateFirstCondidateTuguiListForTwoline(startIndex-1);
		}
		// Called after generation and before the validation rounds, which only revisit tugui
		// listed in each container's index list.
		calculator.resetTuguiIndexList();
		
		//进入验证阶段
		int[] currentArray = new int[col*4];
		for (int i = 0; i < showNumberPeriod-1; i++) {
			for (int j = 0; j < col; j++) {
				// Each round steps col+row draws further back: with size 100, col 3 and row 2,
				// round 0 reads draws 88..90 and round 1 reads 83..85. The list must be long
				// enough that the last round, i = showNumberPeriod-2, still gives an index of at
				// least 0.
				int index = lotteryResult.size()-(col-1)-(i+2)*(col+row) + j;
				currentArray[j*4] = lotteryResult.get(index).getElemetFromNumbers(0);
				currentArray[j*4 + 1] = lotteryResult.get(index).getElemetFromNumbers(1);
				currentArray[j*4 + 2] = lotteryResult.get(index).getElemetFromNumbers(2);
				currentArray[j*4 + 3] = lotteryResult.get(index).getElemetFromNumbers(3);
			}   
			if (type == BAI) {				
				// One-line checks compare a path's sum in originalArray with the same slots in
				// this window; two-line checks compare two paths within this window only.
				valiteTuguiInArrayForOneline(currentArray, originalArray, calculator);
			}else{
				valiteTuguiInArrayForTwoline(currentArray,calculator);
			}
		}
		mCandidatePathsCalculator = calculator;
	}
	public void generateTuguiWithParamForThreeLine(List<Lotterynumbers> lotteryResult,
			int col,int row,int startIndex,int showNumberPeriod,int type
			){
		int[] initBase = null ;
		int[] originalArray = new int[col * 4];
		initBase = new int[col * 4 - 4];
		for (int i = 0; i < col-1; i++) {
			int index = lotteryResult.size()-(col+col+row-1) + i;
			initBase[i*4] = lotteryResult.get(index).getElemetFromNumbers(0);
			initBase[i*4 + 1] = lotteryResult.get(index).getElemetFromNumbers(1);
			initBase[i*4 + 2] = lotteryResult.get(index).getElemetFromNumbers(2);
			initBase[i*4 + 3] = lotteryResult.get(index).getElemetFromNumbers(3);
			originalArray[i*4] = lotteryResult.get(index).getElemetFromNumbers(0);
			originalArray[i*4 + 1] = lotteryResult.get(index).getElemetFromNumbers(1);
			originalArray[i*4 + 2] = lotteryResult.get(index).getElemetFromNumbers(2);
			originalArray[i*4 + 3] = lotteryResult.get(index).getElemetFromNumbers(3);
		}
		{
			int index = lotteryResult.size()-1-(col+row-1);
			originalArray[(col-1)*4] = lotteryResult.get(index).getElemetFromNumbers(0);
			originalArray[(col-1)*4 + 1] = lotteryResult.get(index).getElemetFromNumbers(1);
			originalArray[(col-1)*4 + 2] = lotteryResult.get(index).getElemetFromNumbers(2);
			originalArray[(col-1)*4 + 3] = lotteryResult.get(index).getElemetFromNumbers(3);
		}
		
		//先生成原始单路和拖拽组合
		CandidatePathsCalculator calculator = CandidatePathsCalculator.instance(initBase);
		for (int i = (col-1)*4; i < originalArray.length; i++) {
			CondidateListContainer container = CondidateListContainer.instance();
			Path originalPath = Path.instance();
			originalPath.addNode(i, originalArray[i]);
			container.addoriginalPath(originalPath);
			calculator.addCondidateListContainer(container );
		}
		// This branch passes the draw list and window parameters to the calculator and runs none
		// of the validation rounds used by the other branch.
		calculator.generateCondidateTuguiListForThreeline(lotteryResult, col, row,startIndex,showNumberPeriod,startIndex-1);
		calculator.resetTuguiIndexList();
		mCandidatePathsCalculator = calculator;
	}
	
	/**
	 * 遍历容器对象，查找新的数组中是否存在匹配的拖拽
	 * @param arrays
	 * @param originalArrays
	 * @param calculator
	 */
	public void valiteTuguiInArrayForOneline(int[] arrays,int[] originalArrays,
			CandidatePathsCalculator calculator) {
		List<CondidateListContainer> condidateListContainerList = calculator.getCondidateListContainerList();
		for (int i = 0; i < condidateListContainerList.size(); i++) {
			// The index list is copied before clearing, so the loop below can read the old entries
			// while survivors are added back to the same list.
			List<Integer> tuguiIndex = new ArrayList<Integer>();
			for (int j = 0; j < condidateListContainerList.get(i).getTuguiIndexList().size(); j++) {
				tuguiIndex.add(condidateListContainerList.get(i).getTuguiIndexList().get(j));
			}
			condidateListContainerList.get(i).getTuguiIndexList().clear();
			for (int j = 0; j < tuguiIndex.size(); j++) {
				// Survivors are re-added in their old order; a tugui dropped in one round never
				// returns, so after several rounds only tugui passing every round remain.
				if (isComfirmTuguiForOne(arrays,originalArrays,condidateListContainerList.get(i).getTuguiList().get(tuguiIndex.get(j)))) {
					condidateListContainerList.get(i).addTuguiIndex(tuguiIndex.get(j));
				}
			}
		}
	}
	/**
	 * 遍历容器对象，查找新的数组中是否存在匹配的拖拽
	 * @param arrays
	 * @param calculator
	 */
	public void valiteTuguiInArrayForTwoline(int[] arrays,
			CandidatePathsCalculator calculator) {
		List<CondidateListContainer> condidateListContainerList = calculator.getCondidateListContainerList();
		for (int i = 0; i < condidateListContainerList.size(); i++) {
			// Same copy, clear and refill filtering as the one-line method, but each tugui is
			// checked only against the current window.
			List<Integer> tuguiIndex = new ArrayList<Integer>();
			for (int j = 0; j < condidateListContainerList.get(i).getTuguiIndexList().size(); j++) {
				tuguiIndex.add(condidateListContainerList.get(i).getTuguiIndexList().get(j));
			}
			condidateListContainerList.get(i).getTuguiIndexList().clear();
			for (int j = 0; j < tuguiIndex.size(); j++) {
				if (isComfirmTuguiForTwoline(arrays,condidateListContainerList.get(i).getTuguiList().get(tuguiIndex.get(j)))) {
					condidateListContainerList.get(i).addTuguiIndex(tuguiIndex.get(j));
				}
			}
		}
	}
	
	/**
	 * 单路验证
	 * @param arrays
	 * @param originalArrays
	 * @param tugui
	 * @return
	 */
	private boolean isComfirmTuguiForOne(int[] arrays,int[] originalArrays,Tugui tugui) {
		int sumOri = 0;
		int sumPost = 0;
		// Sums the values at the first path's slots in both arrays; for example, path slots 8 and
		// 10 give sumOri = originalArrays[8]+originalArrays[10], and sumPost is built the same way
		// from arrays.
		for (int i = 0; i < tugui.getPath(0).getPathList().size(); i++) {
			sumOri+=originalArrays[tugui.getPath(0).getPathList().get(i)];
			sumPost+=arrays[tugui.getPath(0).getPathList().get(i)];
		}
		if (CandidatePathsCalculator.isCondiate(sumOri, sumPost)) {
			return true;
		}
		return false ;
	}
	
	/**
	 * 二路验证
	 * @param array
	 * @param tugui
	 * @return
	 */
	private boolean isComfirmTuguiForTwoline(int[] array,Tugui tugui) {
		int sumFirst = 0;
		
		// Both sums come from the same array, over the first and second path of the tugui, so the
		// tugui needs at least two paths.
		for (int i = 0; i < tugui.getPath(0).getPathList().size(); i++) {
			sumFirst+=array[tugui.getPath(0).getPathList().get(i)];
		}
		int sumSecond = 0;
		for (int i = 0; i < tugui.getPath(1).getPathList().size(); i++) {
			sumSecond+=array[tugui.getPath(1).getPathList().get(i)];
		}
		if (CandidatePathsCalculator.isCondiate(sumFirst, sumSecond)) {
			return true;
		}
		return false ;
	}
	public void exportTuguiToFile(CandidatePathsCalculator calculator){
		List<CondidateListContainer> condidateListContainerList = calculator.getCondidateListContainerList();
		for (int i = 0; i < condidateListContainerList.size(); i++) {
			// Relative name, resolved against the process working directory; each container
			// overwrites its own file, for example container 2 writes condidate_2.txt.
			String fileName = "condidate_"+i+".txt";
			File f = null;
			FileWriter fw = null;
			try {
				f = new File(fileName);
				fw = new FileWriter(f);
				fw.append("\r\n");
				// The count is the size of the filtered index list, matching the tugui that
				// printTugui writes next.
				fw.append("total count:"+"\t"+condidateListContainerList.get(i).getTuguiIndexList().size()+"\t"+"\n");
				condidateListContainerList.get(i).printTugui(fw);
				fw.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	public void exportFirstTuguiToFile(CandidatePathsCalculator calculator){
		List<CondidateListContainer> condidateListContainerList = calculator.getCondidateListContainerList();
		for (int i = 0; i < condidateListContainerList.size(); i++) {
			String fileName = "condidate_debug_"+i+".txt";
			File f = null;
			FileWriter fw = null;
			try {
				f = new File(fileName);
				fw = new FileWriter(f);
				// Writes every generated tugui to the debug file, ignoring the index list.
				condidateListContainerList.get(i).printFirstTugui(fw);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * -1 means not yet loaded; after the first call it holds the persisted offset for the life of
	 * this object.
	 */
	private int offsetIndex = -1 ;
	public Tugui getNextCandidateTugui(int layerIndex ,int pathSize,int offset){
		if(null == this.mCandidatePathsCalculator){
			return null;
		}
		// No calculator, or no surviving tugui in this layer, gives null; layerIndex must be a
		// valid container position.
		if(this.mCandidatePathsCalculator.getCondidateListContainerList().get(layerIndex).getTuguiIndexList().size() == 0){
			return null; 
		}
		if(offsetIndex == -1){
			// Reads the stored offset; when it is absent, draws one in 0..9999 and commits it, so
			// the same offset is reused across app restarts.
			offsetIndex = LingLingApplication.instance().getmSettings().getInt("tugui_offset", -1);
			if(offsetIndex == -1){
				offsetIndex = (int) (10000*Math.random());
				SharedPreferences.Editor editor  = LingLingApplication.instance().getmSettings().edit();
				editor.putInt("tugui_offset", offsetIndex);
				editor.commit();
			}
		}
		int startIndex = 0 ;
		int tuguiCandidateSize = 0;
		// Finds the first surviving tugui with any of its first one, two or three paths (by type)
		// of length pathSize; candidates then run from that position to the end of the index list,
		// including later entries of other lengths.
		for (int i = 0; i < this.mCandidatePathsCalculator.getCondidateListContainerList().get(layerIndex).getTuguiIndexList().size(); i++) {
			int tuguiIndex = this.mCandidatePathsCalculator.getCondidateListContainerList().get(layerIndex).getTuguiIndexList().get(i);
			Tugui tugui = this.mCandidatePathsCalculator.getCondidateListContainerList().get(layerIndex).getTuguiList().get(tuguiIndex);
			if(tugui.getType() == 1){
				if(tugui.getPath(0).getPathList().size() == pathSize){
					startIndex= i ;
					tuguiCandidateSize = this.mCandidatePathsCalculator.getCondidateListContainerList().get(layerIndex).getTuguiIndexList().size() - i;
					break;
				}else{
					continue;
				}
			}else if(tugui.getType() == 2){
				if(tugui.getPath(0).getPathList().size() == pathSize || tugui.getPath(1).getPathList().size() == pathSize){
					startIndex= i ;
					tuguiCandidateSize = this.mCandidatePathsCalculator.getCondidateListContainerList().get(layerIndex).getTuguiIndexList().size() - i;
					break;
				}else{
					continue;
				}
			}else{
				if(tugui.getPath(0).getPathList().size() == pathSize || tugui.getPath(1).getPathList().size() == pathSize || tugui.getPath(2).getPathList().size() == pathSize){
					startIndex= i ;
					tuguiCandidateSize = this.mCandidatePathsCalculator.getCondidateListContainerList().get(layerIndex).getTuguiIndexList().size() - i;
					break;
				}else{
					continue;
				}
			}
		}
		// No match leaves the size at 0; falling back to the whole index list from position 0 also
		// keeps the modulo below from dividing by zero.
		if(tuguiCandidateSize == 0){
			tuguiCandidateSize = this.mCandidatePathsCalculator.getCondidateListContainerList().get(layerIndex).getTuguiIndexList().size();
		}
		// Example: 10 surviving entries with the first match at position 4 give 6 candidates;
		// offset 3 plus offsetIndex 1234 gives 1237 % 6 = 1, selecting index-list position 5.
		int indexDelta = (offset + offsetIndex)%tuguiCandidateSize;
		int tuguiIndex = this.mCandidatePathsCalculator.getCondidateListContainerList().get(layerIndex).getTuguiIndexList().get(startIndex+indexDelta);
		return this.mCandidatePathsCalculator.getCondidateListContainerList().get(layerIndex).getTuguiList().get(tuguiIndex);
	}
}
