package com.badlogic.gdx.backends.android;

import android.support.v4.app.Fragment;
import android.view.View;

import com.badlogic.gdx.ApplicationAdapter;

/** Stand-in for the engine's fragment host: renders the listener while the fragment is resumed. */
public class AndroidFragmentApplication extends Fragment {
    AndroidHost host;

    /**
     * The config is ignored, and a plain View is returned instead of the engine's GL surface view.
     */
    public View initializeForView(ApplicationAdapter listener, AndroidApplicationConfiguration config) {
        host = new AndroidHost(getActivity(), listener);
        return host.view(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        host.setVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        host.setVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        host.dispose();
    }
}
