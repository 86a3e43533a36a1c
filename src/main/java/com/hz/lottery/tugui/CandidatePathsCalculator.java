/*
 * Builds candidate tugui objects, each holding one or more Path entries, for every
 * CondidateListContainer registered through addCondidateListContainer. A shared PathCalculator
 * supplies the assist paths for a total count; each generate method first calls
 * generalateAllAssistPath and then reads the list back. It joins a container's original path to
 * assist paths whenever isCondiate finds matching last decimal digits. The history-based
 * three-line variant also keeps only path pairs whose digit sums over groups of past draws match
 * on every group.
 */
package com.hz.lottery.tugui;

import com.hz.lottery.common.bean.Lotterynumbers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CandidatePathsCalculator {
	
	/**
	 * One calculator per instance, built from the same array and initialised once in the
	 * constructor, then reused by every generate call.
	 */
	private PathCalculator mPathCalculator;
	private List<CondidateListContainer> mCondidateListContainerList;
	private int[] mArray;
	private CandidatePathsCalculator(int[] array) {
		mArray = array;
		mPathCalculator = PathCalculator.instance(mArray);
		mPathCalculator.initPathCalculator();
		mCondidateListContainerList = new ArrayList<CondidateListContainer>();
	}
	
	public static CandidatePathsCalculator instance(int[] array) {
		return new CandidatePathsCalculator(array);
	}
	
	/**
	 * Delegates to each container; containers keep their tugui lists.
	 */
	public void resetTuguiIndexList() {
		for (int i = 0; i < mCondidateListContainerList.size(); i++) {
			mCondidateListContainerList.get(i).resetTuguiIndexList();
		}
	}
	
	public List<CondidateListContainer> getCondidateListContainerList() {
		return mCondidateListContainerList;
	}
	
	public void addCondidateListContainer(CondidateListContainer container) {
		mCondidateListContainerList.add(container);
	}
	
	/**
	 * 
	 * @description: 每条原始路径都和所有辅助路径合并成一个推轨
	 * @param totalCount
	 */
	public void generateFirstCondidateTuguiListForOneline(int totalCount) {
		// Must run before getAllassistList, which reads what this step builds.
		mPathCalculator.generalateAllAssistPath(totalCount);
		List<Path> paths = mPathCalculator.getAllassistList(totalCount);
		
		for (int i = 0; i < mCondidateListContainerList.size(); i++) {
			for (int j = 0; j < paths.size();j++) {
				Tugui tugui = Tugui.instance();
				// The assist list is shared by every container, so a copy is extended with the
				// original path to leave the shared Path unchanged.
				Path tempPath = paths.get(j).clone();
				tempPath.addPath(mCondidateListContainerList.get(i).getOriginalPath());
				tugui.addPaths(tempPath);
				mCondidateListContainerList.get(i).addTugui(tugui);
			}
		}
	}
	
	/**
	 * 
	 * @description: 两码组选
	 * @param totalCount
	 */
	public void generateFirstCondidateTuguiListForTwoline(int totalCount) {
		mPathCalculator.generalateAllAssistPath(totalCount);
		List<Path> paths = mPathCalculator.getAllassistList(totalCount);
		
		for (int i = 0; i < mCondidateListContainerList.size(); i++) {
			for (int j = 0; j < paths.size();j++) {
				// Single form: [original, assist j] when the original value and j's sum end in the
				// same digit.
				if (isCondiate(mCondidateListContainerList.get(i).getOriginalValue(),paths.get(j).getSum())) {
					Tugui tugui = Tugui.instance();
					tugui.addPaths(mCondidateListContainerList.get(i).getOriginalPath());
					tugui.addPaths(paths.get(j));
					mCondidateListContainerList.get(i).addTugui(tugui);
				}
			}
			
			for (int j = 0; j < paths.size();j++) {
				for (int k = 0; k < paths.size(); k++) {
					// Merged form: e.g. original value 3, sum j 12, sum k 25 gives 15 against 25,
					// a match, so the tugui is [j+original, k]; j may equal k.
					if (isCondiate(mCondidateListContainerList.get(i).getOriginalValue() + paths.get(j).getSum(),paths.get(k).getSum())) {
						Tugui tugui = Tugui.instance();
						Path tempPath = paths.get(j).clone();
						
						// 这里注意，原始的tuguiQueue不要动它
						tempPath.addPath(mCondidateListContainerList.get(i).getOriginalPath());
						tugui.addPaths(tempPath);
						tugui.addPaths(paths.get(k));
						mCondidateListContainerList.get(i).addTugui(tugui);
					}
				}
			}
		}
		
	}
	
	/**
	 * 
	 * @description: 三码组选
	 * @param totalCount
	 */
	public void generateFirstCondidateTuguiListForThreeline(int totalCount) {
		mPathCalculator.generalateAllAssistPath(totalCount);
		List<Path> paths = mPathCalculator.getAllassistList(totalCount);
		
		for (int i = 0; i < mCondidateListContainerList.size(); i++) {
			for (int j = 0; j < paths.size();j++) {
				for (int k = j + 1; k < paths.size(); k++) {
					// Only pairs with j < k are tried, so each unordered pair is seen once.
					if (isCondiate(paths.get(j).getSum(),paths.get(k).getSum())) {
						Tugui tugui = Tugui.instance();
						tugui.addPaths(paths.get(j));
						tugui.addPaths(paths.get(k));
						// 这里判断原始值是否和第一条路径吻合
						if (isCondiate(mCondidateListContainerList.get(i).getOriginalValue(),tugui.getPath(0).getSum())) {
							// The same tugui object then only gains the original path as its third
							// entry; the loop below reads just its first two paths.
							tugui.addPaths(mCondidateListContainerList.get(i).getOriginalPath());
							mCondidateListContainerList.get(i).addTugui(tugui);
						}
						
						for (int m = 0; m < paths.size(); m++) {
							// For every m, adding m's sum to the original value must end in the
							// same digit as the first path's sum; a hit yields [j, k, m+original].
							if (isCondiate(mCondidateListContainerList.get(i).getOriginalValue() + paths.get(m).getSum(),tugui.getPath(0).getSum())) {
								Tugui tugui1 = Tugui.instance();
								tugui1.addPaths(tugui.getPath(0));
								tugui1.addPaths(tugui.getPath(1));
								
								Path tempPath = paths.get(m).clone();
								tempPath.addPath(mCondidateListContainerList.get(i).getOriginalPath());
								tugui1.addPaths(tempPath);
								mCondidateListContainerList.get(i).addTugui(tugui1);
							}
							
						}
					}
				}
			}
		}
		
	}
	
	public static boolean isCondiate(int a, int b) {
		// Java's % keeps the sign, so -3 and 7 do not match while 17 and 27 do.
		if (a % 10 == b % 10) {
			return true;
		}
		return false;
	}
	
	private List<Path> generateCandidatepathList(List<Path> paths) {
		List<Path> pathList = new LinkedList<Path>();
		for (int i = 0; i < mCondidateListContainerList.size(); i++) {
			// 原始的一定是第一个
			pathList.add(mCondidateListContainerList.get(i).getOriginalPath());
		}
		for (int i = 0; i < paths.size(); i++) {
			Path tempPath = paths.get(i).clone();
			tempPath.addPath(mCondidateListContainerList.get(i).getOriginalPath());
			pathList.add(tempPath);
		}
		return pathList;
	}

    /**
     * 按历史号码分组校验后生成三路推轨
     * @param numbersListForLive
     * @param splitByGroupCount
     * @param splitersCount
     * @param leastGroupCount
     * @param usedGroupCount
     * @param totalCount
     */
    public void generateCondidateTuguiListForThreeline(List<Lotterynumbers> numbersListForLive, int splitByGroupCount, int splitersCount, int leastGroupCount, int usedGroupCount, int totalCount) {
        mPathCalculator.generalateAllAssistPath(totalCount);

        // usedGroupCount - 1 rows; with usedGroupCount 1 the array is empty and valiteTugui then
        // accepts everything.
        int[][] vaildList = new int[usedGroupCount - 1][];
        for (int i = 0; i < vaildList.length; i++) {
            int[] groupNumbersArray = new int[splitByGroupCount*4];
            for (int j = 0; j < splitByGroupCount; j++) {
                // Counts back from the list end; e.g. size 100, splitByGroupCount 3, splitersCount
                // 2, i 0 reads draws 88–90, and i 1 reads 83–85. Each draw adds four digits, so a
                // row holds 4 * splitByGroupCount values.
                int searchPos = numbersListForLive.size() - (splitByGroupCount - 1) - (splitByGroupCount + splitersCount ) * (i+2) + j;
                groupNumbersArray[j*4] = numbersListForLive.get(searchPos).getElemetFromNumbers(0);
                groupNumbersArray[j*4+1] = numbersListForLive.get(searchPos).getElemetFromNumbers(1);
                groupNumbersArray[j*4+2] = numbersListForLive.get(searchPos).getElemetFromNumbers(2);
                groupNumbersArray[j*4+3] = numbersListForLive.get(searchPos).getElemetFromNumbers(3);
            }
            vaildList[i] = groupNumbersArray;
        }

        // usedGroupCount + 1 rows from the start of the list; with the sizes above, row 0 reads
        // draws 0–1 and row 1 reads draws 5–6, each row holding 4 * (splitByGroupCount - 1)
        // values.
        int[][] procList = new int[usedGroupCount + 1][];
        for (int i = 0; i <= usedGroupCount; i++) {
            int len = splitByGroupCount - 1;
            int[] numbersArray = new int[len*4];
            for (int k = 0; k < len; k++) {
                int numbersPos = i * (splitByGroupCount + splitersCount) + k;
                numbersArray[k*4] = numbersListForLive.get(numbersPos).getElemetFromNumbers(0);
                numbersArray[k*4+1] = numbersListForLive.get(numbersPos).getElemetFromNumbers(1);
                numbersArray[k*4+2] = numbersListForLive.get(numbersPos).getElemetFromNumbers(2);
                numbersArray[k*4+3] = numbersListForLive.get(numbersPos).getElemetFromNumbers(3);
            }
            procList[i] = numbersArray;
        }


        // Path entries act as indices into these flattened rows, so they must stay below each
        // row's length.
        List<Path> tempList = mPathCalculator.getAllassistList(totalCount);
        for (int mm = 0; mm < mCondidateListContainerList.size(); mm++) {

            for (int j = 0; j < tempList.size(); j++) {
                for (int k = j+1; k < tempList.size(); k++) {
                    //先过滤是不是条件吻合
                    if (isCondiate(tempList.get(j).getSum(),tempList.get(k).getSum())
                            && valiteTugui(tempList.get(j).getPathList(),tempList.get(k).getPathList(), procList)) {

                        // 这里要先判断一下原始的路径进行检查.
                        if (isCondiate(mCondidateListContainerList.get(mm).getOriginalValue(),tempList.get(j).getSum())) {
                            Tugui tugui = Tugui.instance();
                            tugui.addPaths(mCondidateListContainerList.get(mm).getOriginalPath());
                            tugui.addPaths(tempList.get(j));
                            tugui.addPaths(tempList.get(k));

                            // The first two paths must also match on every row of vaildList before
                            // the tugui is kept.
                            if (valiteTugui(mCondidateListContainerList.get(mm).getOriginalPath().getPathList(),tempList.get(j).getPathList(), vaildList)) {
                                mCondidateListContainerList.get(mm).addTugui(tugui);
                            }
                        }

                        for (int m = 0; m < tempList.size(); m++) {
                            // Same merged form as the three-line builder: the m+original path
                            // comes first, then j and k.
                            if (isCondiate(mCondidateListContainerList.get(mm).getOriginalValue() + tempList.get(m).getSum(),tempList.get(j).getSum())) {
                                Tugui tugui = Tugui.instance();
                                Path tempPath = tempList.get(m).clone();
                                tempPath.addPath(mCondidateListContainerList.get(mm).getOriginalPath());
                                tugui.addPaths(tempPath);
                                tugui.addPaths(tempList.get(j));
                                tugui.addPaths(tempList.get(k));

                                if (valiteTugui(tempPath.getPathList(),tempList.get(j).getPathList(), vaildList)) {
                                    mCondidateListContainerList.get(mm).addTugui(tugui);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 检查两条路径在每一组号码上是否都吻合
     * @param path1
     * @param path2
     * @param targetValidTugui
     * @return
     */
    public boolean valiteTugui(List<Integer> path1, List<Integer> path2, int[][] targetValidTugui) {
        // Stops at the first row that fails; the result is true only when every row passes,
        // including when there are no rows.
        boolean validate = true;
        for (int i = 0; i < targetValidTugui.length; i++) {
            if (!valitTuguiForArray(path1,path2,targetValidTugui[i])) {
                return false;
            }
        }

        return validate;
    }

    public boolean valitTuguiForArray(List<Integer> path1, List<Integer> path2,  int[] array) {
        boolean valitate = false;
        int a = 0;
        for (int i = 0; i < path1.size(); i++) {
            // Sums the row values at each index in path1; e.g. row [3,8,1,5] and path [0,2] give
            // 4, while path [1,3] gives 13, so those two do not match.
            a = a + array[path1.get(i)];
        }

        int b = 0;
        for (int i = 0; i < path2.size(); i++) {
            b = b + array[path2.get(i)];
        }

        if (isCondiate(a,b)) {
            return true;
        }

        return valitate;
    }

}
