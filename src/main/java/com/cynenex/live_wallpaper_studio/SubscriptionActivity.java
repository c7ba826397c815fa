/*
 * Shows subscription plans from BillingManager as tappable views and starts a purchase for the
 * tapped one. onCreate sets up a fullscreen window, inflates the layout and calls loadPlans, which
 * sorts the plans by ascending price and adds one plan view per item, each followed by a spacer. A
 * tap stores the chosen product and offer in fields and passes them to BillingManager's purchase
 * flow with a new PurchaseListener.
 */
package com.cynenex.live_wallpaper_studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;

import base.BaseActivity;
import base.Colors;
import base.Drawables;
import base.Ids;
import base.Layouts;

import util.DimenUtil;
import util.Logger;
import util.TextFormat;

import java.util.ArrayList;

public class SubscriptionActivity extends BaseActivity
{

	/**
	 * Product and offer of the last tapped plan, set in purchase just before the flow starts.
	 */
	ProductDetails billingClient = null;
	ProductDetails.SubscriptionOfferDetails selectedDetails = null;
	ArrayList<View> itemViews = new ArrayList<>();

	private void scheduleDivider()
	{
		// When called on the UI thread, as from onCreate, runOnUiThread runs the action at once,
		// so each spacer lands right after its plan view.
		runOnUiThread(()->addDivider());
	}

	private void addPlanView(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails option)
	{
		LinearLayout linearLayout = (LinearLayout) findViewById(Ids.plansContainer);
		// List contains compares whole strings, so only an exact "default" entry marks the view as
		// selected.
		boolean isDefault = option.c().contains("default");
		String offerInfo = "";
		String planInfo = "";
		// A later matching string overwrites an earlier one; for example "offer-first-month"
		// becomes "first month" before TextFormat.format.
		for (String info : option.c())
		{
			if (info.contains("plan-"))
			{
				planInfo = TextFormat.format(info.replace("plan-", ""));
			}
			if (info.contains("offer-"))
			{
				offerInfo = TextFormat.format(info.replace("offer-", "").replace("-", " "));
			}
		}

		// With more than one pricing phase, the second one is shown
		String price = ((option.e().a().size() > 1) ?
				option.e().a() :
				option.e().a()).get(((option.e().a().size() > 1) ? 1 : 0)).a();

		View view = createPlanView(planInfo, price, offerInfo, "", isDefault);
		view.setOnClickListener((View view2) -> purchase(productDetails, option, view2));
		linearLayout.addView(view);
		linearLayout.requestLayout();

		itemViews.add(view);
	}

	private void addDivider(){
		LinearLayout linearLayout = (LinearLayout) findViewById(Ids.plansContainer);
		// 15 dp of empty height separating consecutive plan views.
		linearLayout.addView(createSpacer(15));
		linearLayout.requestLayout();
	}

	private void purchase(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails option, View view)
	{
		billingClient = productDetails;
		selectedDetails = option;

		BillingManager.getInstance().launchPurchaseFlow(this, billingClient, selectedDetails, new PurchaseListener(SubscriptionActivity.this));
	}

	private void onBackClicked(View view)
	{
		finish();
	}


	View createSpacer(int wdp){
		View v = new View(this);
		v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.toPx(this, wdp)));
		return v;
	}

	private void setupFullscreen(){
		// Window features must be requested before setContentView, which is why onCreate calls
		// this first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

	}

	private View createPlanView(String plan, String price, String offer, String fallback, boolean defaultOption)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(SubscriptionActivity.this);
		// Inflating with no parent drops the root's XML layout params, so they are set explicitly
		// below.
		View planView = layoutInflater.inflate(Layouts.itemPlan, null, false);

		planView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		planView.setBackgroundResource(Drawables.planBackground);
		planView.setSelected(defaultOption);

		((TextView) planView.findViewById(Ids.planName)).setText(plan);
		((TextView) planView.findViewById(Ids.planPrice)).setText(price);
		((TextView) planView.findViewById(Ids.planOffer)).setText(offer);

		return planView;
	}

	private void addPlans(ArrayList<BillingManager.PlanItem> plans){
		Logger.log("showItems", "" + plans.size());
		plans = sortByPrice(plans);
		for (BillingManager.PlanItem plan : plans)
		{

			addPlanView(plan.productDetails, plan.offerDetails);
			scheduleDivider();
		}
	}

	/**
	 * Selection sort, ascending, by the price of the same pricing phase addPlanView shows; it
	 * removes every item from the list it is given and returns them in a new list. Prices 300,
	 * 100, 100 come out as the third item, then the second, then the first, because the <= test
	 * lets a later tie win.
	 */
	private ArrayList<BillingManager.PlanItem> sortByPrice(ArrayList<BillingManager.PlanItem> plans)
	{
		Logger.log("subs", "" + plans.size());
		ArrayList<BillingManager.PlanItem> sorted = new ArrayList<>();

		while (plans.size() > 0)
		{
			long price = 0;

			BillingManager.PlanItem cPlan = null;
			for (BillingManager.PlanItem plan : plans)
			{
				String offer = ((plan.offerDetails.e().a().size() > 1) ?
						plan.offerDetails.e().a() :
						plan.offerDetails.e().a()).get(((plan.offerDetails.e().a().size() > 1) ? 1 : 0)).b() + "";

				// parseLong throws NumberFormatException if the text is not a whole number.
				long cprice = Long.parseLong(offer);

				// 0 means no price yet, so the first plan in each pass seeds the minimum and is
				// picked unless a lower or equal price follows.
				if (price == 0)
				{
					price = cprice;
				}

				if (cprice <= price)
				{
					cPlan = plan;
					price = cprice;
				}

				Logger.log("subs", "price: " + cprice);
			}

			if(cPlan != null) {
				plans.remove(cPlan);
				sorted.add(cPlan);
			}
		}

		return sorted;
	}

	void loadPlans()
	{
		ArrayList<BillingManager.PlanItem> plans = BillingManager.getInstance().getPlans();
		addPlans(plans);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupFullscreen();
		setContentView(Layouts.activitySubscription);
		getWindow().setNavigationBarColor(getResources().getColor(Colors.navigationBar));
		getWindow().getDecorView().setBackgroundResource(Colors.background);
		findViewById(Ids.closeButton).setOnClickListener(this::onBackClicked);
		LinearLayout linearLayout = findViewById(Ids.plansContainer);

		// Plans are read once, synchronously, so only those BillingManager holds at this moment
		// are shown.
		loadPlans();
	}
}
