// Stand-in for the 3D packing library's 1.x BoxItem (that API is not served by any registry): a box and how many of it to pack.
package com.github.skjolber.packing;

public class BoxItem {

	private final Box box;
	private final int count;

	public BoxItem(Box box) {
		this(box, 1);
	}

	public BoxItem(Box box, int count) {
		this.box = box;
		this.count = count;
	}

	public Box getBox() {
		return box;
	}

	public int getCount() {
		return count;
	}
}
