// Stand-in for the 3D packing library's 1.x Container (that API is not served by any registry): a box that holds packed boxes up to a weight limit.
package com.github.skjolber.packing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Container extends Box {

	private final List<Box> stack = new ArrayList<Box>();

	/** The last number is the most weight the container may hold. */
	public Container(String name, int width, int depth, int height, int maxLoadWeight) {
		super(name, width, depth, height, maxLoadWeight);
	}

	public int getMaxLoadWeight() {
		return weight;
	}

	/** The boxes packed in this container. */
	public List<Box> getStack() {
		return Collections.unmodifiableList(stack);
	}

	void add(Box box) {
		stack.add(box);
	}

	/** Weight of the packed boxes. */
	public int getStackWeight() {
		int total = 0;
		for (Box box : stack) {
			total += box.getWeight();
		}
		return total;
	}

	Container emptyCopy() {
		return new Container(name, width, depth, height, weight);
	}
}
