/*
 * Gives the navigation bar and background colour resources short static names that the screens can
 * reference.
 */
package base;

import com.cynenex.live_wallpaper_studio.R;

/**
 * The app's color resources under the names that the screens use.
 */
public class Colors
{
	public static final int navigationBar = R.color.navigation_bar;
	public static final int background = R.color.background;
}
