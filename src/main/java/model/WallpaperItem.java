package model;

import java.io.Serializable;

/**
 * One wallpaper or category from the catalogue. type "1" marks a video and premium "1" an item
 * that can't be shared. Every field starts as "", so readers may call equals on it.
 */
public class WallpaperItem implements Serializable {

    public String id = "";
    public String name = "";
    public String image = "";
    public String thumbImage = "";
    public String type = "";
    public String dateTimeAdded = "";
    public String premium = "";
    public String appLink = "";
    public String bannerVideo = "";
}
