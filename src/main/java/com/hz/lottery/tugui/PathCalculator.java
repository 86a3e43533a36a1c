/*
 * Enumerates strictly increasing index combinations of mArray as Paths, stored level by level in
 * mAssistPathLists, where level k holds the paths with k indices. initPathCalculator adds level 1,
 * one path per index, and must run before generalateAllAssistPath, whose loop extends level i-1.
 * getAllassistList flattens the first n built levels into one list.
 */
package com.hz.lottery.tugui;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 单路中一维路径计算类
 *
 */
public class PathCalculator {
	
	private int[] mArray ;
	/**
	 * 去掉重复路径的辅助线list,存储的是所有符合条件的线
	 */
	private List<List<Path>> mAssistPathLists;
	
	private PathCalculator(int[] array) {
		mArray = array;
		mAssistPathLists = new LinkedList<List<Path>>();
	}
	
	public static PathCalculator instance(int[] array){
		return new PathCalculator(array);
	}
	
	/**
	 * PathCalculator 初始化函数
	 */
	public void initPathCalculator(){		
		mAssistPathLists.add(generalatePathsForOneDiv(mArray));	
	}
	
	/**
	 * n:需要生成辅助线的最大维数
	 */
	public List<List<Path>> generalateAllAssistPath(int n){
		// Levels already built are returned as they are, so a later call with a larger n extends
		// the stored levels; n is capped at the array length.
		if (mAssistPathLists.size()>=n) {
			return mAssistPathLists;
		}
		n=mArray.length<n?mArray.length:n ;
		for (int i = mAssistPathLists.size(); i <n; i++) {
			List<Path> currentLevelPath = new LinkedList<Path>();
			// Each path is extended by every index above its topNode: for a length-4 array, level
			// 2 gets 3+2+1+0 = 6 paths from the four single-index paths.
			for (int j = 0; j < mAssistPathLists.get(i-1).size(); j++) {
				int end = mAssistPathLists.get(i-1).get(j).getTopNode();
				for (int k = end+1; k < mArray.length; k++) {
					Path tempPath = mAssistPathLists.get(i-1).get(j).clone();
					tempPath.addNode(k, mArray[k]);
					currentLevelPath.add(tempPath);
				}
			}
			mAssistPathLists.add(currentLevelPath);
		}
		
		return mAssistPathLists;
	}
	
	public static List<Path> generalatePathsForOneDiv(int[] array){
		List<Path> result = new LinkedList<Path>();
		for (int i = 0; i < array.length; i++) {
			Path p = Path.instance();
			p.addNode(i,array[i]);
			result.add(p);
		}
		return result;
	}
	/**
	 * 
	 * @param n:辅助线最大维数
	 * @return
	 */
	public List<Path> getAllassistList(int n){
		List<Path> result = new LinkedList<Path>();
		n=n<mAssistPathLists.size()?n:mAssistPathLists.size();
		for (int i = 0; i < n; i++) {
			result.addAll(mAssistPathLists.get(i));
		}
		return result;
	}
	
	
	/**
	 * 目前返回空列表
	 */
	public List<Path> generalateAssistPathForMulDim(int[] array,int n){
		n=array.length<n?array.length:n;

		return new ArrayList<Path>();
	}
}
