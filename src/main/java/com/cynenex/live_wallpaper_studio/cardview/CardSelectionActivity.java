package com.cynenex.live_wallpaper_studio.cardview;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynenex.live_wallpaper_studio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows items in a two-column card grid. Subclasses may fill the protected items list before
 * onCreate.
 */
public class CardSelectionActivity extends android.support.v7.app.AppCompatActivity {

    protected List<CardItem> items;  // List of cards for display.
    RecyclerView recyclerView;
    CardAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the views for the current activity
        setContentView(R.layout.activity_card_view);
        setTitle("Selection");
        // Must run before the adapter is created, so CardAdapter always receives a list, never
        // null.
        ensureItems();

        recyclerView = findViewById(R.id.card_view_recycler_list);
        int spanCount = 2; // 2 columns
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);

        // Set the adapter.
        adapter = new CardAdapter(items);
        // The adapter shares the same list, so later changes to items need an adapter notify call.
        recyclerView.setAdapter(adapter);

    }

    /**
     *  Creates an empty item list if none has been set.
     */
    private void ensureItems(){
        if(items == null){
            items = new ArrayList<>();
        }
    }
}
