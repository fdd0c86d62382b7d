/*
 * Holds the keys that screens pass to getTextString together with a fixed English text for each,
 * plus the notification channel's id and name. Every key constant's value equals its own name, so
 * a key reads the same in code and in the map. The map is filled once by the static initializer
 * when the class loads, and getTextString falls back to returning the key itself, so passing a
 * ready message also works.
 */
package com.tellenix.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The keys of the app's texts, their English texts, and the notification channel.
 */
public class AppConstants {

    /**
     * Android identifies a notification channel by this id, so changing it creates a new channel
     * and the user's settings for the old one no longer apply.
     */
    public static final String mChannelId = "tellenix_channel";
    /**
     * The channel name is what the user sees in the system's notification settings.
     */
    public static final String mChannelName = "Tellenix notifications";

    /**
     * A new text needs both a constant here and a put below; a key without a put shows its own
     * name, such as "submitText", on screen.
     */
    public static final String submitText = "submitText";
    /**
     * From here to checkoutError the texts belong to the cart: title, coupon entry, price
     * breakdown, empty-cart message and the out-of-stock error.
     */
    public static final String myCartText = "myCartText";
    public static final String cartOptionText = "cartOptionText";
    public static final String cartApplyCouponText = "cartApplyCouponText";
    public static final String priceDetailText = "priceDetailText";
    public static final String cartPriceText = "cartPriceText";
    public static final String cartShippingcostText = "cartShippingcostText";
    public static final String discountText = "discountText";
    public static final String cartTaxesText = "cartTaxesText";
    public static final String cartTotalText = "cartTotalText";
    public static final String continueShoppingText = "continueShoppingText";
    public static final String cartCheckoutText = "cartCheckoutText";
    public static final String noItemsInyourCartText = "noItemsInyourCartText";
    public static final String noItemsCartMessageText = "noItemsCartMessageText";
    public static final String shopNowText = "shopNowText";
    public static final String couponText = "couponText";
    public static final String enterCouponText = "enterCouponText";
    public static final String removeCouponText = "removeCouponText";
    public static final String checkoutError = "checkoutError";
    /**
     * From here to selectStateText the texts belong to the address form: its titles, field labels,
     * the default-address option, result messages and spinner prompts.
     */
    public static final String addNewAddressText = "addNewAddressText";
    public static final String accountEditAddress = "accountEditAddress";
    public static final String newAddressFirstnameText = "newAddressFirstnameText";
    public static final String newAddressLastnameText = "newAddressLastnameText";
    public static final String emailText = "emailText";
    public static final String newAddressMobileText = "newAddressMobileText";
    public static final String newAddressStreetText = "newAddressStreetText";
    public static final String newAddressPincodetext = "newAddressPincodetext";
    public static final String newAddressCityText = "newAddressCityText";
    public static final String newAddressStateText = "newAddressStateText";
    public static final String newAddressCountryText = "newAddressCountryText";
    public static final String cancelText = "cancelText";
    public static final String sameShippinBillingAddressText = "sameShippinBillingAddressText";
    public static final String saveChangesText = "saveChangesText";
    public static final String newAddressSuccessText = "newAddressSuccessText";
    public static final String newAddressUpdatedSuccess = "newAddressUpdatedSuccess";
    public static final String setCountryText = "setCountryText";
    public static final String selectStateText = "selectStateText";
    /**
     * Payment, network and order texts follow; MyCartAdapter puts qtyText before each quantity,
     * and ShopRequest shows serverErrorText when a refusal has no readable message.
     */
    public static final String paypalPaymentFailure = "paypalPaymentFailure";
    public static final String networkErrorText = "networkErrorText";
    public static final String retryText = "retryText";
    public static final String qtyText = "qtyText";
    public static final String serverErrorText = "serverErrorText";
    public static final String paymentText = "paymentText";
    public static final String orderPlacedText = "orderPlacedText";
    public static final String orderIdText = "orderIdText";
    public static final String paymentFailureText = "paymentFailureText";
    /**
     * One message per address field, for an entry left empty or, for the email, not valid.
     */
    public static final String firstNameEmptyText = "firstNameEmptyText";
    public static final String lastNameEmptyText = "lastNameEmptyText";
    public static final String validEmailText = "validEmailText";
    public static final String mobileEmptyText = "mobileEmptyText";
    public static final String streetEmptyText = "streetEmptyText";
    public static final String cityEmptyText = "cityEmptyText";
    public static final String pincodeEmptyText = "pincodeEmptyText";
    public static final String countryEmptyText = "countryEmptyText";
    public static final String stateEmptyText = "stateEmptyText";

    /**
     * Written only in the static initializer; class initialization completes before any other
     * thread can read the map, so every caller sees all entries.
     */
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        // Every key declared above has a text here; a second put for the same key would replace
        // the first text.
        TEXTS.put(submitText, "Submit");
        TEXTS.put(myCartText, "My Cart");
        TEXTS.put(cartOptionText, "Options");
        TEXTS.put(cartApplyCouponText, "Apply coupon");
        TEXTS.put(priceDetailText, "Price details");
        TEXTS.put(cartPriceText, "Price");
        TEXTS.put(cartShippingcostText, "Shipping");
        TEXTS.put(discountText, "Discount");
        TEXTS.put(cartTaxesText, "Taxes");
        TEXTS.put(cartTotalText, "Total");
        TEXTS.put(continueShoppingText, "Continue shopping");
        TEXTS.put(cartCheckoutText, "Checkout");
        TEXTS.put(noItemsInyourCartText, "No items in your cart");
        TEXTS.put(noItemsCartMessageText, "Add something to make me happy");
        TEXTS.put(shopNowText, "Shop now");
        TEXTS.put(couponText, "Enter coupon code");
        // Asks again when the coupon field is left empty, unlike couponText, which prompts for the
        // code.
        TEXTS.put(enterCouponText, "Please enter a coupon code");
        TEXTS.put(removeCouponText, "Remove");
        TEXTS.put(checkoutError, "Some items in your cart are out of stock");
        TEXTS.put(addNewAddressText, "Add new address");
        TEXTS.put(accountEditAddress, "Edit address");
        TEXTS.put(newAddressFirstnameText, "First name");
        TEXTS.put(newAddressLastnameText, "Last name");
        TEXTS.put(emailText, "Email");
        TEXTS.put(newAddressMobileText, "Mobile number");
        TEXTS.put(newAddressStreetText, "Street");
        TEXTS.put(newAddressPincodetext, "Postcode");
        TEXTS.put(newAddressCityText, "City");
        TEXTS.put(newAddressStateText, "State");
        TEXTS.put(newAddressCountryText, "Country");
        TEXTS.put(cancelText, "Cancel");
        // One text for both defaults, matching CheckoutController's single isDefault flag for
        // default_shipping and default_billing.
        TEXTS.put(sameShippinBillingAddressText, "Use as default shipping and billing address");
        TEXTS.put(saveChangesText, "Save changes");
        TEXTS.put(newAddressSuccessText, "Address added successfully");
        TEXTS.put(newAddressUpdatedSuccess, "Address updated successfully");
        TEXTS.put(setCountryText, "Set country");
        TEXTS.put(selectStateText, "Select state");
        TEXTS.put(paypalPaymentFailure, "Your PayPal payment failed");
        TEXTS.put(networkErrorText, "No internet connection");
        TEXTS.put(retryText, "Retry");
        TEXTS.put(qtyText, "Qty");
        TEXTS.put(serverErrorText, "Something went wrong, please try again");
        TEXTS.put(paymentText, "Payment");
        TEXTS.put(orderPlacedText, "Thank you, your order has been placed");
        TEXTS.put(orderIdText, "Your order number:");
        TEXTS.put(paymentFailureText, "Your payment failed");
        TEXTS.put(firstNameEmptyText, "Please enter your first name");
        TEXTS.put(lastNameEmptyText, "Please enter your last name");
        TEXTS.put(validEmailText, "Please enter a valid email address");
        TEXTS.put(mobileEmptyText, "Please enter your mobile number");
        TEXTS.put(streetEmptyText, "Please enter your street");
        TEXTS.put(cityEmptyText, "Please enter your city");
        TEXTS.put(pincodeEmptyText, "Please enter your postcode");
        TEXTS.put(countryEmptyText, "Please select a country");
        TEXTS.put(stateEmptyText, "Please select a state");
    }

    /**
     * The text for a key; a key with no text is returned as it is, so a plain message passes
     * through.
     */
    public static String getTextString(Context context, String key) {
        // getTextString(c, qtyText) gives "Qty", while getTextString(c, "Card declined") finds no
        // entry and returns "Card declined" unchanged; a null key finds nothing and returns null.
        String text = TEXTS.get(key);
        return text != null ? text : key;
    }
}
