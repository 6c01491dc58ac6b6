/*
 * Wraps Color.parseColor, so an unreadable colour string throws IllegalArgumentException just as
 * that method does.
 */
package cn.uc.gamesdk.utils.display;

import android.graphics.Color;

public class ColorUtil {

	/**
	 * "#RRGGBB", "#AARRGGBB" or a colour name, as Color.parseColor reads it.
	 */
	public static int parseColor(String color) {
		return Color.parseColor(color);
	}
}
