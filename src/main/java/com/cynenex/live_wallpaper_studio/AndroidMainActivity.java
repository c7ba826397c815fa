/*
 * Runs the main screen: a toolbar menu and a bottom tab bar that switch among three fragments,
 * which are added once and then only hidden or shown. On create, the activity publishes itself in
 * the static instance field and builds the AdManager. It then starts a background load of a remote
 * JSON config and hands the config's "ads" object to that AdManager. It reports Open, Idle and
 * AppClosing events to the AdManager. Picking a wallpaper stores its id and title in default
 * preferences and opens PreviewActivity; coming back from it reloads the downloads list.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.cynenex.live_wallpaper_studio.cardview.CardSelectionActivity;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidMainActivity extends InactivityTimerActivity
        implements DownloadsFragment.OnItemSelectedListener, HomeFragment.WallpaperSelectionListener, TrendsFragment.OnTrendSelectedListener {

    /**
     * Set in onCreate to the most recently created activity; null until the first one is created.
     */
    public static AndroidMainActivity instance;
    /**
     * Request code for PreviewActivity; onActivityResult reloads downloads only when a result
     * comes back with this code.
     */
    final int previewRequestCode = 16;
    CardSelectionActivity wallpaperStore = new CardSelectionActivity();
    WallpaperLoader wallpaperLoader = new WallpaperLoader(this);

    final HomeFragment homeFragment = new HomeFragment();
    final TrendsFragment trendsFragment = new TrendsFragment();
    final DownloadsFragment downloadsFragment = new DownloadsFragment();

    final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Tracks the visible fragment: each tab switch hides it, shows the target and updates this
     * field. It starts as home, matching the only fragment added unhidden.
     */
    Fragment currentFragment = homeFragment;

    /**
     * Set by the first back press and never cleared, so only the second back press in this
     * activity's life runs the default handling.
     */
    boolean exitPending = false;

    @Override
    public void onTimeout() {
        super.onTimeout();

        // Sends the Idle event from the UI thread instead of from the thread that called
        // onTimeout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.instance.onAppEvent(AdManager.AdEvent.Idle);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_menu, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored: the three below are added again on every create, so a
        // recreated activity starts on home with one set of fragments, and the tab bar saves no
        // selection that would point elsewhere.
        super.onCreate(null);

        instance = this;

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Must run before the config task and the Open event below, because both use
        // AdManager.instance, which initAds creates.
        initAds();

        ConfigLoadTask task = new ConfigLoadTask();
        task.execute(new String[0]);

        homeFragment.setTrends(trendsFragment);
        homeFragment.setListener(this);
        trendsFragment.setListener(this);
        downloadsFragment.setListener(this);

        // Fragments are added hidden so that switching tabs is only hide and show, and each
        // fragment keeps its views and state between tabs.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .add(R.id.main_container, downloadsFragment, "3")
                .hide(downloadsFragment).commit();
        fragmentManager.beginTransaction()
                .add(R.id.main_container, trendsFragment, "3")
                .hide(trendsFragment).commit();
        fragmentManager.beginTransaction()
                .add(R.id.main_container, homeFragment, "1")
                .commit();

        BottomNavigationView navigationView = findViewById(R.id.bottom_navigation);
        navigationView.setSaveEnabled(false);
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        if (currentFragment != homeFragment) {
                            // Animations follow the tab order home, trends, downloads. Moving left
                            // enters from the left and moving right enters from the right; for
                            // example, going from downloads to trends uses enter_from_left.
                            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                                    .hide(currentFragment)
                                    .show(homeFragment)
                                    .commit();
                            currentFragment = homeFragment;
                        }
                        break;
                    case R.id.nav_trends:
                        if (currentFragment != trendsFragment) {
                            if (currentFragment == homeFragment) {
                                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                        .hide(currentFragment)
                                        .show(trendsFragment)
                                        .commit();
                            } else {
                                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                                        .hide(currentFragment)
                                        .show(trendsFragment)
                                        .commit();
                            }

                            currentFragment = trendsFragment;
                        }
                        break;
                    case R.id.nav_downloads:
                        if (currentFragment != downloadsFragment) {
                            // Reloaded before showing, so items added since the last visit appear.
                            downloadsFragment.reloadItems();
                            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                    .hide(currentFragment)
                                    .show(downloadsFragment)
                                    .commit();
                            currentFragment = downloadsFragment;
                        }
                        break;
                }

                // Returns true for every item, including one that matches no case, which marks the
                // item as selected.
                return true;
            }
        });

        AdManager.instance.onAppEvent(AdManager.AdEvent.Open);
    }

    @Override
    public void onBackPressed()
    {
        if (exitPending)
            super.onBackPressed();
        else
        {
            exitPending = true;
            AdManager.instance.onAppEvent(AdManager.AdEvent.AppClosing);
        }
    }

    void initAds()
    {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        UnityAds.initialize(this, "0000000", false);

        AdManager.instance = new AdManager(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_license:
                startActivity(new Intent(this, LicenseActivity.class));
                return true;
            case R.id.action_settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemSelected(final String wallpaperId, String wallpaperTitle) {
        // commit writes synchronously, so both values are saved before PreviewActivity is started.
        SharedPreferences configuration = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = configuration.edit();
        editor.putString("previewWallpaperId", wallpaperId);
        editor.putString("previewWallpaperTitle", wallpaperTitle);
        editor.commit();
        Intent intent = new Intent(this, PreviewActivity.class);
        startActivityForResult(intent, previewRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so any return from the preview reloads downloads.
        if (requestCode == previewRequestCode) {
            downloadsFragment.reloadItems();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class ConfigLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params)
        {
            // execute(new String[0]) passes that String[] itself as the params array, so this cast
            // holds; an array of any other type would throw ClassCastException.
            return loadRemoteConfig((String[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] values)
        {
           handleConfigProgress((Integer[]) values);
        }

        protected Integer loadRemoteConfig(String... params)
        {
            Downloader downloader = new Downloader();
            // Runs on the background thread. The file read below is whatever sits at files/jconf
            // afterwards, from this download or an earlier one.
            downloader.downloadIfOnline(App.getAppContext(), ServerConfig.getServerUrl() + "/jconf", App.getAppContext().getFilesDir() + "/");
            File config = new File(App.getAppContext().getFilesDir() + "/" + "jconf");
            if (config.exists())
            {
                try {
                    Scanner scanner = new Scanner(config);
                    // Lines are joined without separators; JSON treats newlines between tokens
                    // only as whitespace, so the parse comes out the same.
                    String configText = "";
                    while (scanner.hasNextLine()) {
                        configText += scanner.nextLine();
                    }
                    scanner.close();
                    JSONObject configJson = new JSONObject(configText);
                    // Without an "ads" key the config changes nothing. A read error is swallowed,
                    // and a parse error only prints a stack trace.
                    if (configJson.has("ads"))
                        AdManager.instance.parseEvents(configJson.getJSONObject("ads"));
                    System.out.println(configText);
                }
                catch (IOException exc) {}
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Always 0, whether or not a config was found.
            return 0;
        }

        protected void handleConfigProgress(Integer... progress)
        {
        }


    }

    /**
     * Can be called from another thread, because finish is posted to the UI thread.
     */
    public void finishActivity()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndroidMainActivity.this.finish();
            }
        });
    }
}
