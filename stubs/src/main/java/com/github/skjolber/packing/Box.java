// Stand-in for the 3D packing library's 1.x Box (that API is not served by any registry): a Dimension with a weight, that may be turned.
package com.github.skjolber.packing;

public class Box extends Dimension {

	protected final int weight;

	public Box(String name, int width, int depth, int height, int weight) {
		super(name, width, depth, height);
		this.weight = weight;
	}

	public int getWeight() {
		return weight;
	}

	/** The six ways the box can stand, as {width, depth, height}. */
	int[][] orientations() {
		return new int[][] {
				{ width, depth, height }, { depth, width, height },
				{ width, height, depth }, { height, width, depth },
				{ depth, height, width }, { height, depth, width } };
	}
}
