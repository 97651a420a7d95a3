/*
 * Holds a set of rectangles with an active flag that starts active.
 */
package com.dangdang.reader.dread.config;

import android.graphics.Rect;

public class RectGroup {
	private Rect[] rects;
	
	private int state = 1;

	public Rect[] getRects() {
		return rects;
	}

	public void setRects(Rect[] rects) {
		this.rects = rects;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public static final int INACTIVE = -1;
	public static final int ACTIVE = 1;
	
	public boolean isActive(){
		// Only the value 1 counts as active; INACTIVE or any other number reads as inactive.
		return state == ACTIVE;
	}
	
	
}
