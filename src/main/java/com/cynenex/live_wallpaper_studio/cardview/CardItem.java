/*
 * Card data with an id fixed at construction, while the title and image URI string can be changed
 * later. CardAdapter reads all three when binding a cell.
 */
package com.cynenex.live_wallpaper_studio.cardview;

public class CardItem {

    private String id;
    private String title;
    private String imageUri;

    public CardItem(String _id, String _title, String _uri){
        this.id = _id;
        this.title = _title;
        this.imageUri = _uri;
    }

    public String getId() {
        return id;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }



}
