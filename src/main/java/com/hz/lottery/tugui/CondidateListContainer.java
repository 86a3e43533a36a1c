/*
 * Holds one original path and its sum, every generated tugui in mTuguiList, and mTuguiIndexList,
 * the positions of the tugui still valid. resetTuguiIndexList marks all of them valid as 0..n-1.
 * Validation clears and refills the index list; printTugui writes only the listed tugui and
 * printFirstTugui writes all of them.
 */
package com.hz.lottery.tugui;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级拖拽容器
 *
 */
public class CondidateListContainer {
	private Path mOriginalPath;
	private int mOriginalValue = 0  ;
	private List<Tugui> mTuguiList = new ArrayList<Tugui>();
	//记录适用后的拖拽list，所有新验证通过的拖拽都是在用拖拽list中，进行过滤得到
	//最初的拖拽list部分记住索引就可以了，其他都可以干掉，（不占用实际的存储空间）
	private List<Integer> mTuguiIndexList = new ArrayList<Integer>(); 
	private CondidateListContainer() {
	}
	
	
	public void resetTuguiIndexList(){
		mTuguiIndexList.clear();
		for (int i = 0; i < mTuguiList.size(); i++) {
			mTuguiIndexList.add(i);
		}
	}
	
	public static CondidateListContainer instance(){
		return new CondidateListContainer();
	}
	
	public void addoriginalPath(Path originalPath){
		mOriginalPath = originalPath; 
		// The sum is cached here, so nodes added to the path later do not change mOriginalValue; a
		// second call replaces the path.
		mOriginalValue = mOriginalPath.getSum();
	}
	
	public void addTugui(Tugui tugui){
		mTuguiList.add(tugui);
	}

	public Path getOriginalPath() {
		return mOriginalPath;
	}

	public int getOriginalValue() {
		return mOriginalValue;
	}
	public List<Tugui> getTuguiList() {
		return mTuguiList;
	}
	public List<Integer> getTuguiIndexList() {
		return mTuguiIndexList;
	}
	
	public void addTuguiIndex(int tuguiIndex){
		mTuguiIndexList.add(tuguiIndex);
	}
	
	/**
	 * 输出当前有效的拖拽
	 * @param writer
	 */
	public void printTugui(Writer writer){
		for (int i = 0; i < mTuguiIndexList.size(); i++) {
			mTuguiList.get(mTuguiIndexList.get(i)).printTugui(writer);
		}
	}
	public void printFirstTugui(Writer writer){
		for (int i = 0; i < mTuguiList.size(); i++) {
			mTuguiList.get(i).printTugui(writer);
		}
	}
}
