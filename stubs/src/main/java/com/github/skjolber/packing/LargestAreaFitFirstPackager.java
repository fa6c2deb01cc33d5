// Stand-in for the 3D packing library's 1.x LargestAreaFitFirstPackager (that API is not served by any registry):
// packs boxes in levels, each level started by the box of largest footprint, the space beside it filled with the largest boxes that fit.
package com.github.skjolber.packing;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LargestAreaFitFirstPackager {

	private final List<Container> containers;

	private LargestAreaFitFirstPackager(List<Container> containers) {
		this.containers = containers;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {

		private List<Container> containers = new ArrayList<Container>();

		public Builder withContainers(List<Container> containers) {
			this.containers = new ArrayList<Container>(containers);
			return this;
		}

		public LargestAreaFitFirstPackager build() {
			return new LargestAreaFitFirstPackager(containers);
		}
	}

	/**
	 * Packs all the boxes into at most limit containers, trying the containers in the given order.
	 * Returns the filled containers, or null when the boxes do not fit or the deadline (epoch millis) passes.
	 */
	public List<Container> packList(List<BoxItem> items, int limit, long deadline) {
		List<Box> remaining = new ArrayList<Box>();
		for (BoxItem item : items) {
			for (int i = 0; i < item.getCount(); i++) {
				remaining.add(item.getBox());
			}
		}
		List<Container> packed = new ArrayList<Container>();
		while (!remaining.isEmpty()) {
			if (packed.size() >= limit || System.currentTimeMillis() > deadline) {
				return null;
			}
			Container best = null;
			List<Box> bestLeft = null;
			for (Container template : containers) {
				List<Box> left = new ArrayList<Box>(remaining);
				Container filled = pack(template, left, deadline);
				if (filled.getStack().isEmpty()) {
					continue;
				}
				if (left.isEmpty()) {
					best = filled;
					bestLeft = left;
					break;
				}
				if (best == null || volume(filled.getStack()) > volume(best.getStack())) {
					best = filled;
					bestLeft = left;
				}
			}
			if (best == null) {
				return null;
			}
			packed.add(best);
			remaining = bestLeft;
		}
		return packed;
	}

	private static long volume(List<Box> boxes) {
		long v = 0;
		for (Box b : boxes) {
			v += b.getVolume();
		}
		return v;
	}

	/** Fills one container, level by level; the packed boxes are taken out of remaining. */
	private Container pack(Container template, List<Box> remaining, long deadline) {
		Container container = template.emptyCopy();
		remaining.sort(Comparator.comparingLong(Box::getFootprint).thenComparingInt(Box::getHeight).reversed());
		int levelZ = 0;
		while (!remaining.isEmpty() && System.currentTimeMillis() <= deadline) {
			int freeHeight = container.getHeight() - levelZ;
			int[] orientation = null;
			int index = -1;
			long bestArea = -1;
			for (int i = 0; i < remaining.size(); i++) {
				Box box = remaining.get(i);
				if (container.getStackWeight() + box.getWeight() > container.getMaxLoadWeight()) {
					continue;
				}
				for (int[] o : box.orientations()) {
					if (o[0] <= container.getWidth() && o[1] <= container.getDepth() && o[2] <= freeHeight) {
						long area = (long) o[0] * o[1];
						if (area > bestArea || (area == bestArea && o[2] < orientation[2])) {
							bestArea = area;
							orientation = o;
							index = i;
						}
					}
				}
			}
			if (index < 0) {
				break;
			}
			Box first = remaining.remove(index);
			container.add(first);
			int levelHeight = orientation[2];
			fill(container, remaining, container.getWidth() - orientation[0], orientation[1], levelHeight);
			fill(container, remaining, container.getWidth(), container.getDepth() - orientation[1], levelHeight);
			levelZ += levelHeight;
		}
		return container;
	}

	/** Fills a free width x depth x height space beside the level's first box with the largest boxes that fit. */
	private void fill(Container container, List<Box> remaining, int width, int depth, int height) {
		if (width <= 0 || depth <= 0 || height <= 0) {
			return;
		}
		int[] orientation = null;
		int index = -1;
		long bestVolume = -1;
		for (int i = 0; i < remaining.size(); i++) {
			Box box = remaining.get(i);
			if (container.getStackWeight() + box.getWeight() > container.getMaxLoadWeight() || box.getVolume() <= bestVolume) {
				continue;
			}
			for (int[] o : box.orientations()) {
				if (o[0] <= width && o[1] <= depth && o[2] <= height) {
					bestVolume = box.getVolume();
					orientation = o;
					index = i;
					break;
				}
			}
		}
		if (index < 0) {
			return;
		}
		container.add(remaining.remove(index));
		// the rest of the space: beside the box, in front of it, and above it
		fill(container, remaining, width - orientation[0], orientation[1], height);
		fill(container, remaining, width, depth - orientation[1], height);
		fill(container, remaining, orientation[0], orientation[1], height - orientation[2]);
	}
}
