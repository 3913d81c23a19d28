package com.taldevel.bean;

/**
 * One downloaded image of the sequential page: its name and where it was saved.
 */
public class ImageItemBean {
    private String imageName;
    private String path;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
