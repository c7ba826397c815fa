/*
 * Shows the home wallpaper grid. On view creation it binds a two-column RecyclerView to the items
 * list, loads a banner ad and starts a background task. That task fetches the wallpaper list, adds
 * a card for each entry and starts a thumbnail download for each one. Every thumbnail result
 * arrives at onDownloadFinished, which first forwards it to the TrendsFragment given to setTrends
 * and, on success, updates the matching card on the main thread. List changes run on the main
 * thread locked on items, and adapter calls lock on adapter.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends android.support.v4.app.Fragment implements CardAdapter.OnItemClickListener , Downloader.DownloadListener{
    RecyclerView recyclerView;
    CardAdapter adapter;
    protected List<CardItem> items;
    TrendsFragment trends;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread, where RecyclerView
     * adapter changes must happen.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This fragment is the listener, so each thumbnail result comes back to onDownloadFinished.
     */
    DownloadManager downloader = new DownloadManager(this);



    @Override
    public void onDownloadFinished(String fileName, boolean success){

        // setTrends must have been called before the first download finishes, because trends is
        // used here without a check.
        trends.onFileDownloaded(fileName,success);

        // Strips the extension: "abc.jpg" gives the id "abc". The name must contain a dot.
        String id = fileName.substring(0, fileName.lastIndexOf("."));

        // A failed thumbnail is requested again with the same URL and target, so the result of the
        // retry also comes back here.
        if(success==false)downloader.download(ServerConfig.getServerUrl()+"/thumbs/"+id+".jpg",App.getAppContext().getFilesDir()+"/thumbs/",id+".jpg");
        else
        {

            // Posted because updateThumbnail changes adapter state, which belongs on the main
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateThumbnail(id,App.getAppContext().getFilesDir()+"/thumbs/"+id+".jpg");
                }
            });

        }


    }



    public void setTrends(TrendsFragment frag)
    {
        trends = frag;

    }

    /**
     * Implemented by the host to learn which card the user tapped.
     */
    public interface WallpaperSelectionListener {
        void onItemSelected(String wallpaperId, String wallpaperTitle);
    }

    WallpaperSelectionListener listener;

    public void setListener(WallpaperSelectionListener listener) {
        this.listener = listener;


    }

    /**
     * Forwards a card tap. setListener must have been called first.
     */
    @Override
    public void onItemClick(String wallpaperId, String wallpaperTitle) {
        listener.onItemSelected(wallpaperId, wallpaperTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }





        @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {

        // The list is created only once, so cards held from an earlier view remain when the view
        // is created again.
        ensureItems();
        recyclerView = getView().findViewById(R.id.home_view_recycler_list);

        // Two cards per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(App.getAppContext(),2);
            recyclerView.setLayoutManager(gridLayoutManager);

            adapter = new CardAdapter(items);
            adapter.setItemClickListener(this);
            recyclerView.setAdapter(adapter);

            AdView mAdView = getView().findViewById(R.id.home_adView);

            AdRequest adRequest = Analytics.createAdRequest();
            mAdView.loadAd(adRequest);


           // The task reads getContext(), so it is started only once the fragment is attached and
           // its view exists.
           new LoadWallpapersTask().execute();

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
        // reads it; locked on the list like updateThumbnail, which iterates it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized(items){
                    items.add(new CardItem(id,label,""));
                }
            }
        });
    }

    /**
     * Posted to the same handler as addItem, so it runs after every add queued before it, and the
     * adapter redraws once for the whole batch.
     */
    public void notifyAdapter()
    {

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
     * Sets the image path on each card whose id matches and tells the adapter which position
     * changed. Callers must be on the main thread. onDownloadFinished ensures this by posting.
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
                        // The count is taken before clearing so that the adapter is told how many
                        // rows went away: 12 cards give notifyItemRangeRemoved(0, 12).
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
     * Downloads the list file parallax.m into the app's files directory and parses it with
     * WallpaperRegistry. It then queues one card and one thumbnail download for each non-null
     * entry.
     */
    private class LoadWallpapersTask extends AsyncTask<String, Integer, Integer> {

        protected Integer doInBackground(String... params) {
            // This only posts the clear. The adds are posted later to the same handler, so the old
            // cards are removed before the new ones arrive.
            clearItems();
            new Downloader().downloadFile(App.getAppContext(), ServerConfig.getServerUrl()+ "/wallpapers/parallax.m", getContext().getFilesDir()+ "/");


            // Only the file's presence is checked here, not whether this download succeeded.
            File jsonFile = new File(App.getAppContext().getFilesDir() + "/parallax.m");
            if (jsonFile.exists()) {
                                WallpaperRegistry.loadFromJson(jsonFile.getAbsolutePath());

                for (int i = 0; i < WallpaperRegistry.getCount(); i++) {


                  if(WallpaperRegistry.getWallpaper(i)!=null) {
                      String id = WallpaperRegistry.getWallpaper(i).id;
                      String title = WallpaperRegistry.getWallpaper(i).title;
                      addItem(id, title);
                      // Each thumbnail is saved as files/thumbs/<id>.jpg, which is the path
                      // onDownloadFinished later puts on the card.
                      downloader.download(ServerConfig.getServerUrl() + "/thumbs/" + id + ".jpg", App.getAppContext().getFilesDir() + "/thumbs/", id + ".jpg");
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
