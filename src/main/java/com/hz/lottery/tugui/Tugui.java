/*
 * Groups one or more Paths in insertion order, and getType returns their count.
 * CandidateTuguiMultiOccur sums array slots over each path to validate a tugui. printTugui writes
 * only the first two paths, labelled F and S, between separator lines, so it requires at least two
 * paths.
 */
package com.hz.lottery.tugui;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

/**
 * 拖拽基类,二级拖拽（一般称为三级，因为原始路径是一级，这里说的是额外的）
 *
 */
public class Tugui {
	private List<Path> mPaths = new LinkedList<Path>();
	private Tugui(){
	}
	
	public static Tugui instance(){
		return new Tugui();
	}
	
	public void addPaths(Path path){
		mPaths.add(path);
	}
	public Path getPath(int p){
		return mPaths.get(p);
	}
	
	/**
	 * 返回拖拽的维数类型，有几路就是几维
	 * @return
	 */
	public int getType(){
		return mPaths.size();
	}
	public void printTugui(Writer writer){
		try {
			writer.append("\r\n============================\r\n");
			writer.append("F:"+"\t");
			mPaths.get(0).print(writer);
			writer.append("\r\nS:"+"\t");
			mPaths.get(1).print(writer);
			writer.append("\r\n============================\r\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
