/*
 * Gives the auto changer and subscription screen layouts, and the layout for one plan item, short
 * static names.
 */
package base;

import com.cynenex.live_wallpaper_studio.R;

/**
 * The app's layout resources under the names that the screens use.
 */
public class Layouts
{
	public static final int activityAutoChanger = R.layout.activity_auto_changer;
	public static final int activitySubscription = R.layout.activity_subscription;
	public static final int itemPlan = R.layout.item_plan;
}
