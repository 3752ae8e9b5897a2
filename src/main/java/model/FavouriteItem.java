/*
 * Realm-stored record of one favourite wallpaper, holding its image and thumbnail strings and when
 * it was added.
 */
package model;

import io.realm.RealmObject;

/**
 * A saved favourite. id is the primary key; imageId names the wallpaper it stands for.
 */
public class FavouriteItem extends RealmObject {
    /**
     * Only a setter exists here, so whoever creates the item must choose the id.
     */
    private int id;
    private String imageId;
    private String image;
    private String thumbImage;
    /**
     * Written through its setter; no getter reads it back.
     */
    private String dateTimeAdded;

    public void setId(int id) {
        this.id = id;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setDateTimeAdded(String dateTimeAdded) {
        this.dateTimeAdded = dateTimeAdded;
    }
}
