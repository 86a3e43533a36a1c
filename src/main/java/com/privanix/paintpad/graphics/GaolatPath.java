/*
 * Path that logs every reset, moveTo, lineTo and quadTo call as an action object before forwarding
 * it to Path, because Java serialization does not write the native path geometry. The action list
 * is the only serialized state. After reading it, readObject replays the actions on the freshly
 * constructed empty Path to rebuild the same geometry. Path methods that are not overridden here
 * are not logged, so they are not rebuilt.
 */
package com.privanix.paintpad.graphics;

import android.graphics.Path;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 该类主要是用来解决Path类本身不可序列化的问题。
 * 
 */
public class GaolatPath extends Path implements Serializable {
	private static final long serialVersionUID = -2L;

	/**
	 * Ordered record of the calls made since construction; entries are only ever appended.
	 */
	private ArrayList<PathAction> actions = new ArrayList<PathAction>();

	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		drawThisPath();
	}

	@Override
	public void reset() {
		// A reset is logged rather than clearing the list, so replay runs the earlier actions and
		// then clears them. moveTo(0,0), lineTo(10,0), reset(), moveTo(5,5) replays to a path
		// holding only the move to (5,5).
		actions.add(new ActionReset());
		super.reset();
	}
	
	@Override
	public void moveTo(float x, float y) {
		actions.add(new ActionMove(x, y));
		super.moveTo(x, y);
	}
	
	@Override
	public void lineTo(float x, float y) {
		actions.add(new ActionLine(x, y));
		super.lineTo(x, y);
	}
	
	@Override
	public void quadTo(float x1, float y1, float x2, float y2) {
		actions.add(new ActionQUAD(x1, y1, x2, y2));
		super.quadTo(x1, y1, x2, y2);
	}

	/**
	 * Uses the super methods so replay does not append new actions to the list it is iterating;
	 * appending there would throw ConcurrentModificationException.
	 */
	private void drawThisPath() {
		for (PathAction action : actions) {
			switch (action.getType()) {
			case MOVE_TO:
				super.moveTo(action.getX(), action.getY());
				break;
			case LINE_TO:
				super.lineTo(action.getX(), action.getY());
				break;
			case RESET:
				super.reset();
				break;
			case QUAD_TO:
				super.quadTo(action.getX(), action.getY(), action.getX2(), action.getY2());
				break;
			}
		}
	}
	
	
	

	//简单接口
	public interface PathAction {

		public enum PathActionType {
			LINE_TO, MOVE_TO, QUAD_TO, RESET
		}

		/**
		 * getX2 and getY2 are meaningful only for QUAD_TO; the other action types return 0 for
		 * them.
		 */
		public PathActionType getType();

		public float getX();

		public float getY();
		
		public float getX2();
		
		public float getY2();
	}

	public class ActionMove implements PathAction,Serializable{
		private static final long serialVersionUID = -7198142191254133295L;
		private float x;
		private float y;

		public ActionMove(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public ActionMove(float x, float y, float x2, float y2) {
			this.x = x;
			this.y = y;
		}

		@Override
		public PathActionType getType() {
			return PathActionType.MOVE_TO;
		}

		@Override
		public float getX() {
			return x;
		}

		@Override
		public float getY() {
			return y;
		}

		@Override
		public float getX2() {
			return 0;
		}

		@Override
		public float getY2() {
			return 0;
		}
		
	}
	
	/**
	 * Holds the arguments of Path.quadTo: x and y are the control point, and x2 and y2 are the end
	 * point.
	 */
	public class ActionQUAD implements PathAction,Serializable{
		private static final long serialVersionUID = -3L;
		private float x;
		private float y;
		private float x2;
		private float y2;

		public ActionQUAD(float x, float y,float x2,float y2) {
			this.x = x;
			this.y = y;
			this.x2 = x2;
			this.y2 = y2;
		}

		@Override
		public PathActionType getType() {
			return PathActionType.QUAD_TO;
		}

		@Override
		public float getX() {
			return x;
		}

		@Override
		public float getY() {
			return y;
		}

		@Override
		public float getX2() {
			return x2;
		}

		@Override
		public float getY2() {
			return y2;
		}
		
	}

	public class ActionLine implements PathAction,Serializable{
		private static final long serialVersionUID = 8307137961494172589L;
		private float x;
		private float y;

		public ActionLine(float x, float y) {
			this.x = x;
			this.y = y;
		}

		@Override
		public PathActionType getType() {
			return PathActionType.LINE_TO;
		}

		@Override
		public float getX() {
			return x;
		}

		@Override
		public float getY() {
			return y;
		}

		@Override
		public float getX2() {
			return 0;
		}

		@Override
		public float getY2() {
			return 0;
		}
		
	}

	public class ActionReset implements PathAction,Serializable{
		private static final long serialVersionUID = -29L;

		@Override
		public PathActionType getType() {
			return PathActionType.RESET;
		}

		@Override
		public float getX() {
			return 0;
		}

		@Override
		public float getX2() {
			return 0;
		}

		@Override
		public float getY() {
			return 0;
		}

		@Override
		public float getY2() {
			return 0;
		}
		
	}
}
