package com.tellenix.view;

public class OrderconfirmActivity extends BaseActivity {
    public void webSuccessStatus(String orderId) { }
    public void webFailureStatus() { }
    public void paypalfailure(String message) { }
    public void razorPaySuccess(String query) { }
    public void razorPayFailure() { }
}
