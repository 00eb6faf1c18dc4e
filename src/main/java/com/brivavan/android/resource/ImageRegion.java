/*
 * set replaces all three shared tables at once, by reference; entry i of paths, widths and heights
 * belongs together, and the empty defaults give no regions.
 */
package com.brivavan.android.resource;

/**
 * Images whose drawn part is smaller than their file: the first path that ends a loaded path
 * gives the region's width and height, taken from the top-left corner.
 */
public class ImageRegion {
	public static String[] paths = new String[0];
	public static int[] widths = new int[0];
	public static int[] heights = new int[0];

	public static void set(String[] paths, int[] widths, int[] heights) {
		ImageRegion.paths = paths;
		ImageRegion.widths = widths;
		ImageRegion.heights = heights;
	}
}
