// Stand-in for the 3D packing library's 1.x Dimension (that API is not served by any registry): a named width x depth x height.
package com.github.skjolber.packing;

public class Dimension {

	protected final String name;
	protected final int width;
	protected final int depth;
	protected final int height;

	public Dimension(String name, int width, int depth, int height) {
		this.name = name;
		this.width = width;
		this.depth = depth;
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public int getWidth() {
		return width;
	}

	public int getDepth() {
		return depth;
	}

	public int getHeight() {
		return height;
	}

	public long getVolume() {
		return (long) width * depth * height;
	}

	public long getFootprint() {
		return (long) width * depth;
	}
}
