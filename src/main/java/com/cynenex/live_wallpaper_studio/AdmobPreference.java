package com.cynenex.live_wallpaper_studio;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Preference whose row is a banner AdView instead of the usual preference layout.
 */
public class AdmobPreference extends Preference {
    private AdView adView;

    public AdmobPreference(Context context) {
        super(context);
    }

    public AdmobPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a banner ad view to be shown in place of the preference.
     * @param parent the parent view that the preference will be attached to.
     * @return the preference view to be shown.
     */
    @Override
    protected View onCreateView(ViewGroup parent) {
        // The view built by super is thrown away. The cast needs an Activity context; any other
        // Context throws ClassCastException.
        super.onCreateView(parent);
        Activity activity = (Activity)getContext();
        // Each call builds a new AdView and overwrites the adView field.
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_unitid));
        adView.loadAd(Analytics.createAdRequest());
        return adView;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);
        return view;
    }
}
