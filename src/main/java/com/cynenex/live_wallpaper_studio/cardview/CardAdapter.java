/*
 * Binds a list of CardItem to RecyclerView cells, each showing a title and an image loaded from
 * the item's URI string. onCreateViewHolder inflates a cell and attaches an image click handler.
 * onBindViewHolder later writes the item's title, image and id into the holder. On a click, the
 * handler reads that id and the displayed title back and passes them to the registered
 * OnItemClickListener. The list is kept by reference, so later changes to it show up only after
 * the adapter is notified.
 */
package com.cynenex.live_wallpaper_studio.cardview;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenex.live_wallpaper_studio.R;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {

    private List<CardItem> items;

    // Event handling
    private OnItemClickListener itemClickListener;

    public  interface  OnItemClickListener{
        void onItemClick(String selectedId, String titleText);
    }

    /**
     * Must be called before any image is clicked, because the click handler calls the listener
     * without a null check.
     */
    public void setItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    public CardAdapter(List<CardItem> list){
        this.items = list;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_card_view_item, parent, false);

        final TextView titleText  =  itemView.findViewById(R.id.card_view_image_title);
        ImageView imageView = itemView.findViewById(R.id.card_view_image);

        final CardViewHolder holder = new CardViewHolder(itemView);

        // Event listener when the image is clicked.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the title from the view instead of from the item, so it is whatever
                // onBindViewHolder last set on this recycled holder.
                String title  =  titleText.getText().toString();
                // Call the onItemClick method of the click listener
                itemClickListener.onItemClick(holder.getSelectedId(), title);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // A null list shows no cards, because getItemCount returns 0 for it. A null element leaves
        // the recycled holder showing the title, image and id of its previous card.
        if(items != null) {
            CardItem cardItem = items.get(position);
            if (cardItem != null) {
                holder.getTitleView().setText(cardItem.getTitle());
                holder.getImageView().setImageURI(Uri.parse(cardItem.getImageUri()));
                holder.setSelectedId(cardItem.getId());
            }
        }
    }

    @Override
    public int getItemCount() {
        if(items != null)
            return items.size();
        else
            return 0;
    }


}
