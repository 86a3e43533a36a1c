package com.privanix.paintpad.interfaces;

import com.privanix.paintpad.graphics.GaolatPath;
import com.privanix.paintpad.painttools.FirstCurrentPosition;

/**
 * A pen whose stroke can be drawn as a shape: the shape reads the pen's path and its first and
 * current points.
 */
public interface Shapable {
	GaolatPath getPath();

	FirstCurrentPosition getFirstLastPoint();

	void setShap(ShapesInterface shape);
}
