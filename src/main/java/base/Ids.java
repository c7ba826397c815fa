/*
 * Gives short static names to the view ids for the auto changer group, the back, subscribe and
 * close buttons, the plans container, and a plan's name, price and offer fields.
 */
package base;

import com.cynenex.live_wallpaper_studio.R;

/**
 * The app's id resources under the names that the screens use.
 */
public class Ids
{
	public static final int autoChangerGroup = R.id.auto_changer_group;
	public static final int backButton = R.id.back_button;
	public static final int subscribeButton = R.id.subscribe_button;
	public static final int closeButton = R.id.close_button;
	public static final int plansContainer = R.id.plans_container;
	public static final int planName = R.id.plan_name;
	public static final int planPrice = R.id.plan_price;
	public static final int planOffer = R.id.plan_offer;
}
