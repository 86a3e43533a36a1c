/*
 * Undo and redo of steps, with checks for whether each is possible.
 */
package com.privanix.paintpad.interfaces;

public interface UndoCommand {
	void undo();

	void redo();

	boolean canUndo();

	boolean canRedo();
}
