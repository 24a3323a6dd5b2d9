/*
 * A plain mutable pair of ints. For a 30 by 20 PNG, ImageLoaderTest reads 30 and 20 back from it.
 */
package com.telrelix.utils;

/**
 * Width and height of an image, as ImageLoader.getImageSize measures them.
 */
public class ImageUtil {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
