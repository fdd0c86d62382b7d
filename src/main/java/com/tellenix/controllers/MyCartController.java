package com.tellenix.controllers;

import com.tellenix.view.MyCartActivity;

public class MyCartController {
    public MyCartController(MyCartActivity activity) {
    }

    public void getCartTotal() {
    }

    public void updateCouponCode(boolean apply) {
    }
}
