/*
 * Shows the trending wallpapers grid. It is built the same way as the home grid, but from the list
 * file parallax.t. Its background task only adds cards and starts no thumbnail downloads.
 * Thumbnails arrive when HomeFragment forwards each download result to onFileDownloaded, so a card
 * here gets an image only when the home grid downloads a thumbnail with the same id.
 */
package com.cynenex.live_wallpaper_studio;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynenex.live_wallpaper_studio.cardview.CardAdapter;
import com.cynenex.live_wallpaper_studio.cardview.CardItem;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrendsFragment extends android.support.v4.app.Fragment implements CardAdapter.OnItemClickListener {
    RecyclerView recyclerView;
    CardAdapter adapter;
    protected List<CardItem> items;
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Failures are ignored, since HomeFragment requests the same thumbnail again and forwards that
     * later result too.
     */
    public void onFileDownloaded(String fileName, boolean success){

        // "abc.jpg" gives the id "abc". The name must contain a dot.
        String id = fileName.substring(0, fileName.lastIndexOf("."));

        if(success==false)return;
        else
        {

            // Posted because the adapter must only be changed on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateThumbnail(id,App.getAppContext().getFilesDir()+"/thumbs/"+id+".jpg");
                }
            });

        }


    }

    /**
     * Implemented by the host to learn which trending card was tapped.
     */
    public interface OnTrendSelectedListener {
        void onItemSelected(String wallpaperId, String wallpaperTitle);
    }

    OnTrendSelectedListener listener;

    public void setListener(OnTrendSelectedListener listener) {
        this.listener = listener;


    }

    @Override
    public void onItemClick(String wallpaperId, String wallpaperTitle) {
        // setListener must have been called before the first tap.
        listener.onItemSelected(wallpaperId, wallpaperTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trends, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The list is created only once, so cards held from an earlier view remain when the view
        // is created again.
        ensureItems();
        recyclerView = getView().findViewById(R.id.trends_view_recycler_list);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(App.getAppContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new CardAdapter(items);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        AdView mAdView = getView().findViewById(R.id.trends_adView);
        mAdView.loadAd(Analytics.createAdRequest());


        // Started only once the view exists, since the task reads getContext().
        new LoadTrendsTask().execute();

    }

    private void ensureItems()
    {
        if(items==null)
        {
            items = new ArrayList<>();


        }
    }

    public void addItem(final String id,final String label)
    {
        // Posted after the clear, so the list changes only on the main thread, where the adapter
        // reads it; locked like updateThumbnail, which iterates it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized(items){
                    items.add(new CardItem(id,label,""));
                }
            }
        });
    }

    public void notifyAdapter()
    {

        // Runs after every addItem queued before it on the same handler, so the adapter redraws
        // once for the whole batch.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized(adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Sets the image path on each card whose id matches and notifies that position. Callers must
     * be on the main thread, as onFileDownloaded ensures.
     */
    public void updateThumbnail(String id,String url)
    {


        synchronized (items) {


            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equals(id)) {

                    items.get(i).setImageUri(url);
                    synchronized (adapter) {
                        adapter.notifyItemChanged(i);
                    }



                }

            }
        }


    }

    public void clearItems()
    {
        // Posted like addItem, since the load task calls it from its worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (items) {
                    if(items.size()>0) {
                        // The count is taken before clearing: 5 cards give
                        // notifyItemRangeRemoved(0, 5).
                        int s = items.size();
                        items.clear();
                        synchronized (adapter) {
                            adapter.notifyItemRangeRemoved(0, s);
                        }
                    }
                }
            }
        });

    }

    /**
     * Fetches parallax.t, parses it with WallpaperRegistry and queues a card for each non-null
     * entry.
     */
    private class LoadTrendsTask extends AsyncTask<String, Integer, Integer> {

        protected Integer doInBackground(String... params) {
            // Posted ahead of the adds on the same handler, so the old cards are gone before the
            // new ones arrive.
            clearItems();
            new Downloader().downloadFile(App.getAppContext(), ServerConfig.getServerUrl()+ "/wallpapers/parallax.t", getContext().getFilesDir()+ "/");


            File jsonFile = new File(App.getAppContext().getFilesDir() + "/parallax.t");
            // Only the file's presence is checked, not whether this download succeeded.
            if (jsonFile.exists()) {
                WallpaperRegistry.loadFromJson(jsonFile.getAbsolutePath());

                for (int i = 0; i < WallpaperRegistry.getCount(); i++) {


                    if(WallpaperRegistry.getWallpaper(i)!=null) {
                        String id = WallpaperRegistry.getWallpaper(i).id;
                        String title = WallpaperRegistry.getWallpaper(i).title;


                        addItem(id, title);
                    }
                }
                notifyAdapter();



            }

            return 0;
        }

        protected void onProgressUpdate(Integer... progress) {
        }
    }



}
