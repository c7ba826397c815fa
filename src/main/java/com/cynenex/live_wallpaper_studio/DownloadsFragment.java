/*
 * Shows saved wallpapers as a two-column grid of cards and passes a tapped card's id and title on
 * to the listener set by its host. The card list is owned here and given to the adapter by
 * reference, so reloadItems refills that same list and then notifies the adapter. Cards are
 * rebuilt when the view is created and again whenever the host calls reloadItems.
 */
package com.cynenex.live_wallpaper_studio;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynenex.live_wallpaper_studio.cardview.CardAdapter;
import com.cynenex.live_wallpaper_studio.cardview.CardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the wallpapers saved under filesDir/wallpapers/, with the thumbnails that the home list
 * fetched.
 */
public class DownloadsFragment extends android.support.v4.app.Fragment implements CardAdapter.OnItemClickListener {
    final List<CardItem> items = new ArrayList<>();
    final CardAdapter adapter = new CardAdapter(items);

    public interface OnItemSelectedListener {
        void onItemSelected(String wallpaperId, String wallpaperTitle);
    }

    OnItemSelectedListener listener;

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(String wallpaperId, String wallpaperTitle) {
        // setListener must be called before a card can be tapped, because there is no null check.
        listener.onItemSelected(wallpaperId, wallpaperTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.downloads_view_recycler_list);
        recyclerView.setLayoutManager(new GridLayoutManager(App.getAppContext(), 2));
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        reloadItems();
    }

    /**
     * Lists the saved wallpapers afresh.
     */
    public void reloadItems() {
        // Cleared first so that a repeated reload does not duplicate cards.
        items.clear();
        for (WallpaperMeta wallpaper : WallpaperLoader.listWallpapers()) {
            // Thumbnail paths follow the id; for example, id abc gives filesDir/thumbs/abc.jpg.
            items.add(new CardItem(wallpaper.getId(), wallpaper.getTitle(), App.getAppContext().getFilesDir() + "/thumbs/" + wallpaper.getId() + ".jpg"));
        }
        adapter.notifyDataSetChanged();
    }
}
