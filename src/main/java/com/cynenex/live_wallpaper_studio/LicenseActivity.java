/*
 * Activity that only shows the activity_license layout; the main screen opens it from its license
 * menu item.
 */
package com.cynenex.live_wallpaper_studio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LicenseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
    }
}
