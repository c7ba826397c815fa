/*
 * Gives the plan background drawable resource a short static name for the screens to use.
 */
package base;

import com.cynenex.live_wallpaper_studio.R;

/**
 * The app's drawable resources under the names that the screens use.
 */
public class Drawables
{
	public static final int planBackground = R.drawable.plan_background;
}
