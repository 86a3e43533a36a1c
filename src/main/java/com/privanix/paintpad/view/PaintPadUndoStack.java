/*
 * Keeps undo history for ToolInterface actions: push appends an action, pop removes the newest,
 * and clearAll empties all three lists. When m_stackSize is positive and reached, push moves the
 * oldest entry into mOldActionStack.
 */
package com.privanix.paintpad.view;

import com.privanix.paintpad.interfaces.ToolInterface;

import java.io.Serializable;
import java.util.ArrayList;

public class PaintPadUndoStack implements Serializable {

	private static final long serialVersionUID = 10L;
	protected int m_stackSize = 0;
	protected ArrayList<ToolInterface> mUndoStack = new ArrayList<ToolInterface>();
	protected ArrayList<ToolInterface> mRedoStack = new ArrayList<ToolInterface>();
	protected ArrayList<ToolInterface> mOldActionStack = new ArrayList<ToolInterface>();

	public void push(ToolInterface action) {
		if (action != null) {
			// A m_stackSize of 0 leaves the stack unbounded.
			if (mUndoStack.size() == m_stackSize && m_stackSize > 0) {
				// remove the bottom of the stack
				ToolInterface a = mUndoStack.get(0);
				mOldActionStack.add(a);
				mUndoStack.remove(0);
			}
			mUndoStack.add(action);
		}
	}

	public void pop() {
		// When the stack is full, pop also drops the newest archived action.
		if (mUndoStack.size() == m_stackSize && m_stackSize > 0) {
			try {
				mUndoStack.remove(mUndoStack.size() - 1);
				mOldActionStack.remove(mOldActionStack.size() - 1);
			}catch (Exception e){
				
			}			
		} else if (!mUndoStack.isEmpty()) {
			mUndoStack.remove(mUndoStack.size() - 1);
		}
	}

	public void clearAll(){
		mRedoStack.clear();
		mUndoStack.clear();
		mOldActionStack.clear();
	}
}
