/*
 * Gson reads link_type and the category or product object; an object absent from the answer stays
 * null, so read only the one the link type names.
 */
package com.tellenix.model.webModel;

import com.google.gson.annotations.SerializedName;

/**
 * Where a carousel image leads: "nolink", or a category or a product.
 */
public class Link {

    /**
     * Compared as text, such as "nolink", so the exact spelling the shop sends matters.
     */
    @SerializedName("link_type")
    private String mLinkType;
    @SerializedName("category")
    private Category mCategory;
    @SerializedName("product")
    private Product mProduct;

    public String getLinkType() {
        return mLinkType;
    }

    public Category getCategory() {
        return mCategory;
    }

    public Product getProduct() {
        return mProduct;
    }

    /**
     * A category target: its id and display name, both kept as text.
     */
    public static class Category {

        @SerializedName("category_id")
        private String mCategoryId;
        @SerializedName("category_name")
        private String mCategoryName;

        public String getCategoryId() {
            return mCategoryId;
        }

        public String getCategoryName() {
            return mCategoryName;
        }
    }

    /**
     * A product target, given by id, sku and name, all kept as strings.
     */
    public static class Product {

        @SerializedName("id_product")
        private String mIdProduct;
        @SerializedName("sku")
        private String mSku;
        @SerializedName("name")
        private String mName;

        public String getIdProduct() {
            return mIdProduct;
        }

        public String getSku() {
            return mSku;
        }

        public String getName() {
            return mName;
        }
    }
}
