package com.tellenix.model.webModel;

public class ImageList {
    public String getMediumImageUrl() { return null; }
    public Link getLink() { return null; }
}
