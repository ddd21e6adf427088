package com.valvabex.ayigirinandini;

/**
 * One row of the image chooser: an image's drawable ID and its title.
 */
public class ImageChooserBean {
    private int resId;
    private String title;

    public ImageChooserBean(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }
}
