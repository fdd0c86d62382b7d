package com.tellenix.model.webModel;

public class Link {
    public String getLinkType() { return null; }
    public Category getCategory() { return null; }
    public Product getProduct() { return null; }

    public static class Category {
        public String getCategoryId() { return null; }
        public String getCategoryName() { return null; }
    }

    public static class Product {
        public String getIdProduct() { return null; }
        public String getSku() { return null; }
        public String getName() { return null; }
    }
}
