package com.tellenix.model.cartModel;

import java.util.List;

public class CartItem {
    public Double getQty() { return null; }
    public int getCustomStock() { return 0; }
    public void setCustomStock(int customStock) { }
    public int getCustomQty() { return 0; }
    public void setCustomQty(int customQty) { }
    public void setImagelist(List<ImageModel> imagelist) { }
}
