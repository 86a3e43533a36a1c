/*
 * Intelligence pen that adds nothing to its superclass except a toString summary; the two-argument
 * constructor defaults the style to STROKE.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Paint;

import com.privanix.paintpad.interfaces.ToolInterface;

import java.io.Serializable;

public class IntelligencePen extends IntelligenceAbstractPen implements ToolInterface,Serializable {
	private static final long serialVersionUID = 27L;
	
	public IntelligencePen(int penColor,int PenSize) {
		this(penColor,PenSize,Paint.Style.STROKE);
	}

	public IntelligencePen(int penColor,int PenSize,Paint.Style style) {
        super(penColor,PenSize,style);
  	}

	
	@Override
	public String toString() {
		return "\tIntelligencePen: \tshap: "+currentShape+"\thasDraw: "+hasDraw()+"\tsize: "+penSize+"\tstyle:"+style;
	}

}
