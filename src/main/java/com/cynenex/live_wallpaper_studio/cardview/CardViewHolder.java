/*
 * Caches a card cell's title and image views and carries the id of the item currently bound to it.
 * Click handlers use that id to tell which item was tapped after the holder has been recycled.
 * selectedId stays an empty string until a bind sets it.
 */
package com.cynenex.live_wallpaper_studio.cardview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenex.live_wallpaper_studio.R;

public class CardViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView = null;
    private ImageView imageView = null;
    private String selectedId = "";

    public CardViewHolder(View itemView) {
        super(itemView);

        if (itemView != null){
            titleView = itemView.findViewById(R.id.card_view_image_title);

            imageView = itemView.findViewById(R.id.card_view_image);
        }

    }

    public TextView getTitleView() {
        return titleView;
    }


    public ImageView getImageView() {
        return imageView;
    }


    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

}
