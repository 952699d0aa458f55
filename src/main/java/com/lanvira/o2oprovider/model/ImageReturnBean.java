/*
 * Pairs an image path with its image data as two strings, set together by the constructor and
 * replaceable later through the setters.
 */
package com.lanvira.o2oprovider.model;

public class ImageReturnBean {

    private String imgPath;
    private String imgData;

    public ImageReturnBean(String imgPath, String imgData) {
        this.imgPath = imgPath;
        this.imgData = imgData;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgData() {
        return imgData;
    }

    public void setImgData(String imgData) {
        this.imgData = imgData;
    }
}
