/*
 * Ordered list of array indices with a running sum of the values added, and topNode, the last
 * index added (-1 while empty). addNode and addPath append and accumulate. equalsWith matches on
 * sum, topNode and length, then compares each index in order. print writes each index followed by
 * a comma.
 */
package com.hz.lottery.tugui;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class Path {
	private int topNode = -1 ;
	private int sum= 0;
	private List<Integer> pathList = new ArrayList<Integer>();
	private Path(){
		
	};
	
	public static Path instance(){
		return new Path();
	}
	
	public Path clone(){
		Path result = Path.instance();
		result.sum = sum;
		result.topNode = topNode ;
		for (int i = 0; i < pathList.size(); i++) {
			// Passing value 0 keeps the copied sum from doubling: a path over indices 2,5 with sum
			// 9 clones to indices 2,5 with sum 9.
			result.addNode(pathList.get(i), 0);
		} 
		return result ;
	}
	
	public void addNode(int i,int v){
		sum+=v;
		topNode = i;
		pathList.add(i);
	}
	
	public List<Integer> getPathList() {
		return pathList;
	}

	public void addPath(Path path){
		pathList.addAll(path.getPathList());
		topNode = path.topNode ;
		sum += path.sum;
	}
	
	public int getSum() {
		return sum;
	}
	
	public int getTopNode(){
		return topNode ;
	}
	
	public boolean equalsWith(Path path){
		if (sum == path.getSum() && topNode == path.getTopNode() && pathList.size() == path.getPathList().size()) {
			List<Integer> list = path.getPathList();
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).equals(pathList.get(i))) {
					return false ;
				}
			}
			return true ;
		}else{
			return false ;
		}
	}
	
	public void print(Writer writer){
		try {
			for (int i = 0; i < pathList.size(); i++) {
				writer.append(pathList.get(i).toString());
				writer.append(",");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
