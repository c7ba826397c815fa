/*
 * Lets the user pick one long value, saved under the "autochanger" preference, from a radio group
 * whose buttons carry the value as their tag. onCreate checks the button matching the stored value
 * and only then listens for changes, saving each newly checked tag. onResume enables the choices
 * and collapses the subscribe button when BillingManager reports a subscription; otherwise the
 * buttons are disabled and the subscribe button opens SubscriptionActivity.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import base.BaseActivity;
import base.Colors;
import base.Ids;
import base.Layouts;

import util.Logger;
import util.Prefs;

public class AutoChangerActivity extends BaseActivity
{

	private void onBackClicked(View view)
	{
		finish();
	}


	private void onSubscribeClicked(View view)
	{
		startActivity(new Intent(AutoChangerActivity.this, SubscriptionActivity.class));
	}

	void setAutoChangerEnabled(boolean enabled)
	{
		RadioGroup group = findViewById(Ids.autoChangerGroup);
		// Every child of the group must be a RadioButton, or the cast throws ClassCastException.
		for (int i = 0; i < group.getChildCount(); i++)
		{
			RadioButton rb = (RadioButton) group.getChildAt(i);
			rb.setEnabled(enabled);
		}

		// Collapse the subscribe button while the options are available
		ViewGroup.LayoutParams layoutParams = findViewById(Ids.subscribeButton).getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		if (enabled)
		{
			layoutParams.height = 0;
		}
		else
		{
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		// Setting the params again makes the changed height take effect in the next layout pass.
		findViewById(Ids.subscribeButton).setLayoutParams(layoutParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activityAutoChanger);
		getWindow().setNavigationBarColor(getResources().getColor(Colors.navigationBar));
		getWindow().getDecorView().setBackgroundResource(Colors.background);
		findViewById(Ids.backButton).setOnClickListener(this::onBackClicked);
		findViewById(Ids.subscribeButton).setOnClickListener(this::onSubscribeClicked);

		long autochanger = Prefs.getLong("autochanger", 0);
		RadioGroup group = findViewById(Ids.autoChangerGroup);

		for (int i = 0; i < group.getChildCount(); i++)
		{
			Logger.log("group", i + ", " + group.getChildAt(i).getTag().toString());
			// Tags compare as strings, so a stored 30 matches tag "30" but not "030"; with no
			// saved value, the default 0 matches a button tagged "0", if there is one.
			if (((RadioButton) group.getChildAt(i)).getTag().toString().equals(String.valueOf(autochanger)))
			{
				Logger.log("group", "selected");
				((RadioButton) group.getChildAt(i)).setChecked(true);
			}
		}

		((RadioGroup) findViewById(Ids.autoChangerGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Registered after the saved choice is restored, so the setChecked call above does
				// not write back; a tag that is not a whole number makes parseLong throw
				// NumberFormatException.
				Prefs.putLong("autochanger", Long.parseLong(findViewById(checkedId).getTag().toString()));
			}
		});
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every return to the foreground, such as after SubscriptionActivity closes, so
		// the enabled state is checked again each time.
		setAutoChangerEnabled(BillingManager.getInstance().isSubscribed());
	}
}
