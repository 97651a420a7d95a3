/*
 * Mutable holder for the four page margins, stored as floats.
 */
package com.dangdang.reader.dread.config;

public class Margins {
	/**
	 * left
	 */
	private float left;
	/**
	 * top
	 */
	private float top;
	/**
	 * right
	 */
	private float right;
	/**
	 * bottom
	 */
	private float bottom;

	public float getLeft() {
		return left;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public float getTop() {
		return top;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public float getRight() {
		return right;
	}

	public void setRight(float right) {
		this.right = right;
	}

	public float getBottom() {
		return bottom;
	}

	public void setBottom(float bottom) {
		this.bottom = bottom;
	}
	
    @Override
	public boolean equals(Object o) {
		// Equal only when all four edges match by float ==, so NaN never matches and 0.0f equals
		// -0.0f.
		if(o == null || !(o instanceof Margins ))
			return false;
		Margins margs = (Margins)o;
		return (top == margs.getTop()) && (right == margs.getRight()) &&
				(bottom == margs.getBottom()) &&
				(left == margs.getLeft());
	}
}
