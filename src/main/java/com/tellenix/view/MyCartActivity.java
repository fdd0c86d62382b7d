/*
 * Shows the shopping cart: it checks connectivity, requests the cart totals through
 * MyCartController, and fills the item list and price summary from the returned CartTotalMain plus
 * the raw JSON, which carries the image, stock and quantity data for each item. Controller results
 * come back through the public callbacks (cartTotalSuccess, failureResponse, the coupon callbacks
 * and the address callbacks). Coupon handling is driven by the static mIsCoupon flag, which
 * decides whether the submit button applies or removes a code. Checkout can first check stock,
 * then either sends a signed-out user to login or loads the saved addresses and opens
 * CheckoutActivity.
 */
package com.tellenix.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.tellenix.R;
import com.tellenix.adapters.MyCartAdapter;
import com.tellenix.controllers.CheckoutController;
import com.tellenix.controllers.CustomerController;
import com.tellenix.controllers.MyCartController;
import com.tellenix.model.AddressDetails;
import com.tellenix.model.cartModel.CartCustomImageModel;
import com.tellenix.model.cartModel.CartItem;
import com.tellenix.model.cartModel.CartTotalMain;
import com.tellenix.model.cartModel.ImageModel;
import com.tellenix.model.customerModel.CustomerAddress;
import com.tellenix.utils.AppConstants;
import com.tellenix.utils.CustomBackground;
import com.tellenix.utils.InternetCheck;
import com.tellenix.utils.MyApplication;
import com.tellenix.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cart class which contains details about products in the cart.
 */

public class MyCartActivity extends BaseActivity implements View.OnClickListener {

    private PlaceholderTextView mCartOption, mPriceDetailLable, mApplyCoupon, mCouponSubmit;
    private PlaceholderTextView mCartPrice, mShippingCost, mCartTaxes, mCartTotal, mCartDiscount, mCartContinue, mCartProceed;
    private PlaceholderTextView mCartTotalLable, mCartShippingLable, mCartTaxLable, mCartDiscountLable, mCartPriceLable;
    private RelativeLayout mApplyLayout, mNoCartLayout, mDiscountLayout, mCouponLayout;
    private RecyclerView mCartRecyclerView;
    private EditText mCouponEdit;
    private MyCartAdapter myCartAdapter;
    /**
     * Tracks whether the coupon entry panel is expanded; each tap on the apply-coupon row flips it
     * and swaps the arrow icon.
     */
    private boolean mCouponCheck = false;
    private ImageView mCartCouponIcon;
    private PlaceholderTextView mNoCartName, mNoCartMsg, mNoCartShop;
    /**
     * Static handle to the live cart screen, assigned in onCreate so code outside this class can
     * reach the current instance.
     */
    public static Activity sMyCartActivity;
    private String couponSection;
    /**
     * Built in updateCartItems and read by the checkout click to compare custom stock and quantity
     * with the ordered quantity; it stays null until a totals response has been handled.
     */
    List<CartItem> cartList;

    private String currenySymbol;
    /**
     * Read from shared preferences during layout setup; the string "empty" marks a signed-out user
     * and routes checkout to login.
     */
    private String customerToken;
    private String mCouponId;
    private CustomerController customerController;
    private MyCartController myCartController;
    private CheckoutController checkoutController;
    /**
     * When mIsCoupon is true, the coupon button applies the typed code; when it is false, the
     * button removes the current coupon. The text watcher and the coupon callbacks reset it.
     */
    public static boolean mIsCoupon = true, isCouponActive;
    private CartTotalMain mCartTotalMain;
    private NestedScrollView mScrollView;
    private LinearLayout mLinearLayout;


    /**
     * Initialize all views and buttons
     *
     * @param savedInstanceState savedinstancestate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycart);
        initToolBar();
        sendGoogleAnalytics("Cart Products Screen");
        initNetworkError();
        sMyCartActivity = this;
        mCartIcon.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.myCartText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        // Clears the listener so tapping the toolbar cart icon does nothing while this screen is
        // already showing.
        mCartIcon.setOnClickListener(null);

        mScrollView = findViewById(R.id.scroll_lay);
        mLinearLayout = findViewById(R.id.linearLayout);
        cartCount();
        // Every view field is assigned inside initializedLayout, and only when the device is
        // online, so nothing here may touch those fields before this call.
        initializedLayout();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        deleteGuestDetails();
        cartCount();
        // The screen is rebuilt from scratch on restart: guest details are cleared, this instance
        // finishes, and the same intent is launched again, so all views and totals are loaded
        // fresh.
        finish();
        startActivity(getIntent());
    }

    /**
     * Initialize all views and buttons and set button background
     */
    private void initializedLayout() {
        // With no connection, only the network error layout is shown and view lookup is skipped.
        // The retry button calls this method again, and that call repeats the connectivity check.
        if (InternetCheck.isInternetOn(this)) {
            iOSProgressShow();
            // Content stays hidden during loading; updateCartItems makes it visible only once the
            // totals arrive and the item list is not empty.
            mScrollView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            // Sets the cart flag on the product list and product detail screens so they know the
            // cart has been visited.
            ProductlistActivity.sIsCart = true;
            ProductdetailActivity.sIsCart = true;
            ProductsDetailsFourth.sIsCart = true;
            ProductsDetailsSecond.sIsCart = true;
            ProductsDetailsThird.sIsCart = true;
            customerToken = SharedPreference.getInstance().getString(this, "customer_token");
            myCartController = new MyCartController(this);
            customerController = new CustomerController(this);
            checkoutController = new CheckoutController(this);
            mCartCouponIcon = findViewById(R.id.cart_coupon_icon);
            mCouponLayout = findViewById(R.id.coupon_layout);
            mApplyLayout = findViewById(R.id.apply_coupon_layout);
            mCartRecyclerView = findViewById(R.id.cart_recycler_view);
            mDiscountLayout = findViewById(R.id.discount_layout);
            mNoCartLayout = findViewById(R.id.no_cart_layout);
            mCartOption = findViewById(R.id.cart_option);
            mPriceDetailLable = findViewById(R.id.cart_price);
            mCouponSubmit = findViewById(R.id.coupon_submit);
            mCartDiscount = findViewById(R.id.cart_discount);
            mCartPriceLable = findViewById(R.id.cart_pri);
            mCartPrice = findViewById(R.id.cart_Price);
            mShippingCost = findViewById(R.id.cart_shippingCost);
            mCartTaxes = findViewById(R.id.cart_taxes);
            mCartTotal = findViewById(R.id.cart_total);
            mCartProceed = findViewById(R.id.cart_checkout);
            mCartContinue = findViewById(R.id.cart_continue);
            mApplyCoupon = findViewById(R.id.apply_coupon);
            mCouponEdit = findViewById(R.id.coupon_edit);
            mCartDiscountLable = findViewById(R.id.cart_dis);
            mCartShippingLable = findViewById(R.id.cart_ship);
            mCartTaxLable = findViewById(R.id.cart_tax);
            mCartTotalLable = findViewById(R.id.cart_tot);
            mNoCartName = findViewById(R.id.no_cart_name);
            mNoCartMsg = findViewById(R.id.no_cart_msg);
            mNoCartShop = findViewById(R.id.no_cart_shop_now);
            mCartRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            mCouponSubmit.setTextColor(Color.parseColor(CustomBackground.mThemeColor));
            CustomBackground.setCouponButtonBackground(mCouponSubmit);
            CustomBackground.setBackgroundRedWhiteCombination(mNoCartShop);
            mCartProceed.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor1));
            mApplyLayout.setOnClickListener(this);
            mCartContinue.setOnClickListener(this);
            mCartProceed.setOnClickListener(this);
            mCouponSubmit.setOnClickListener(this);
            mNoCartShop.setOnClickListener(this);
            // Starts the totals request right after the listeners are set; the currency symbol
            // read on the next line is only used when that result is shown in updateCartItems.
            myCartController.getCartTotal();
            currenySymbol = SharedPreference.getInstance().getString(MyCartActivity.this, "currency_symbol");
            couponSection = SharedPreference.getInstance().getString(MyCartActivity.this, "coupon_section_display");
            setTextProperties();
            mCouponSubmit.setText(AppConstants.getTextString(this, AppConstants.submitText));
            // Any edit to the coupon text sets mIsCoupon back to true and restores the submit
            // label, so a changed code is always applied rather than removed.
            mCouponEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mIsCoupon = true;
                    mCouponSubmit.setText(AppConstants.getTextString(MyCartActivity.this, AppConstants.submitText));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mCartOption.setVisibility(View.VISIBLE);
            mApplyLayout.setVisibility(View.VISIBLE);
        } else {
            iOSProgressHide();
            mScrollView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // The retry handler shows the progress indicator and runs the full setup again. If the
            // device is still offline, that setup hides the indicator and shows this layout again.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iOSProgressShow();
                    initializedLayout();
                }
            });
        }
    }

    /**
     * Set text properties for labels by using robotomedium,robotoregular etc..
     */
    private void setTextProperties() {
        mCouponSubmit.setTypeface(robotoRegular);
        mCouponEdit.setTypeface(robotoRegular);
        CustomBackground.setTextPropertyWithColor(mCartOption, AppConstants.getTextString(this, AppConstants.cartOptionText), robotoMedium, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mApplyCoupon, AppConstants.getTextString(this, AppConstants.cartApplyCouponText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mPriceDetailLable, AppConstants.getTextString(this, AppConstants.priceDetailText), robotoMedium, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mCartPriceLable, AppConstants.getTextString(this, AppConstants.cartPriceText), robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartShippingLable, AppConstants.getTextString(this, AppConstants.cartShippingcostText), robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartDiscountLable, AppConstants.getTextString(this, AppConstants.discountText), robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartTaxLable, AppConstants.getTextString(this, AppConstants.cartTaxesText), robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartTotalLable, AppConstants.getTextString(this, AppConstants.cartTotalText), robotoBold, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartContinue, AppConstants.getTextString(this, AppConstants.continueShoppingText), robotoRegular, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mCartProceed, AppConstants.getTextString(this, AppConstants.cartCheckoutText), robotoRegular, CustomBackground.mWhiteColor);
        CustomBackground.setTextPropertyWithColor(mNoCartName, AppConstants.getTextString(this, AppConstants.noItemsInyourCartText), robotoBold, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mNoCartMsg, AppConstants.getTextString(this, AppConstants.noItemsCartMessageText), robotoLight, CustomBackground.mThemeColor);
        CustomBackground.setTextPropertyWithColor(mNoCartShop, AppConstants.getTextString(this, AppConstants.shopNowText), robotoMedium, CustomBackground.mThemeColor1);
        mCartDiscount.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        mCouponEdit.setHint(AppConstants.getTextString(this, AppConstants.couponText));
    }

    /**
     * Called with the loaded cart totals; stores them and refreshes the cart items.
     *
     * @param cartTotalMain  parsed cart totals
     * @param responseString raw response body
     */
    public void cartTotalSuccess(CartTotalMain cartTotalMain, String responseString) {
        iOSProgressHide();
        mCartTotalMain = cartTotalMain;
        updateCartItems(cartTotalMain, responseString);
    }

    public void failureResponse(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Merges the parsed items with extra fields read from the raw JSON by position. Entry i of the
     * "items" array is written into cartList.get(i), so both must list the items in the same order
     * and count.
     */
    private void updateCartItems(CartTotalMain cartTotalMain, String responseString) {
        try {
            // A new list is built on each call, so the adapter never holds stale entries from an
            // earlier response.
            cartList = new ArrayList<>();
            cartList.addAll(cartTotalMain.getItems());
            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray cartarray = jsonObject.getJSONArray("items");
            for (int i = 0; i < cartarray.length(); i++) {
                JSONObject item = cartarray.getJSONObject(i);
                // getJSONObject and getJSONArray throw when "extension_attributes" or "image" is
                // missing. That exception is caught below, which skips the adapter setup, but the
                // price labels are still filled in.
                JSONObject extensionAttributes = item.getJSONObject("extension_attributes");
                JSONArray images = extensionAttributes.getJSONArray("image");
                List<ImageModel> imageModels = new ArrayList<>();
                ImageModel imageModel = new ImageModel();
                // only the first image entry of each item is used; an item without one gets no image
                JSONObject firstImage = images.length() > 0 ? images.getJSONObject(0) : new JSONObject();
                Log.e("json", "string  " + firstImage.toString());
                imageModel.setSku(firstImage.optString("sku"));
                // Only items whose first image entry has "media_gallery_entries" get an image;
                // stock, quantity and the image list are set for every item.
                if (firstImage.has("media_gallery_entries")) {
                    JSONArray galleryEntries = firstImage.getJSONArray("media_gallery_entries");
                    List<CartCustomImageModel> customImageModels = new ArrayList<>();
                    for (int k = 0; k < galleryEntries.length(); k++) {
                        JSONObject entry = galleryEntries.getJSONObject(k);
                        CartCustomImageModel customImageModel = new CartCustomImageModel();
                        // getString throws when an entry has no "file" key, which ends the whole
                        // parse through the catch below.
                        customImageModel.setFile(entry.getString("file"));
                        customImageModels.add(customImageModel);
                    }
                    imageModel.setMediaGalleyEntries(customImageModels);
                    imageModels.add(imageModel);
                }

                    // A missing custom_stock or custom_qty becomes 0. When the salable quantity
                    // check is on, a stock of 0 blocks checkout for that item.
                    cartList.get(i).setCustomStock(extensionAttributes.has("custom_stock") ? extensionAttributes.getInt("custom_stock") : 0);
                    cartList.get(i).setCustomQty(extensionAttributes.has("custom_qty") ? extensionAttributes.getInt("custom_qty") : 0);
                    cartList.get(i).setImagelist(imageModels);
            }
            myCartAdapter = new MyCartAdapter(MyCartActivity.this, cartList);
            mCartRecyclerView.setAdapter(myCartAdapter);
            // Nested scrolling is turned off so the list scrolls together with the surrounding
            // NestedScrollView and does not scroll separately.
            ViewCompat.setNestedScrollingEnabled(mCartRecyclerView, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The number of decimals comes from CustomBackground.mPriceFormat. For example, a format
        // of "2" builds "%.2f", so a subtotal of 12.5 shows as the symbol followed by "12.50".
        mCartPrice.setText(currenySymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", cartTotalMain.getSubtotal()));
        mCartDiscount.setText(currenySymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", cartTotalMain.getDiscountAmount()));
        mShippingCost.setText(currenySymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", cartTotalMain.getShippingAmount()));
        mCartTaxes.setText(currenySymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", cartTotalMain.getTaxAmount()));
        // The total shown leaves out shipping. For example, a base grand total of 120.00 with
        // 10.00 shipping displays as 110.00.
        mCartTotal.setText(currenySymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", cartTotalMain.getBaseGrandTotal() - cartTotalMain.getShippingAmount()));
        // The stored "price" is the full grand total, not the shipping-free figure shown above.
        SharedPreference.getInstance().saveString(MyCartActivity.this, "price", "" + cartTotalMain.getGrandTotal());

        // An empty cart hides the content and shows the empty-cart layout, and it also sets
        // mIsCoupon back to true so the coupon button is in apply mode.
        if (cartTotalMain.getItems().size() != 0) {

            mScrollView.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mIsCoupon = true;
            mScrollView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            mNoCartLayout.setVisibility(View.VISIBLE);
        }
        cartCount();
    }

    /**
     * Implement click listener using switch case
     *
     * @param view view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_coupon_layout:
                if (!mCouponCheck) {
                    mCartCouponIcon.setImageResource(R.drawable.ic_cart_top);
                    mCouponLayout.setVisibility(View.VISIBLE);
                    mCouponCheck = true;
                } else {
                    mCartCouponIcon.setImageResource(R.drawable.ic_cart_bottom);
                    mCouponLayout.setVisibility(View.GONE);
                    mCouponCheck = false;
                }
                break;
            case R.id.cart_continue:
                eventGoogleAnalytics("Cart Continue", "Continue Shopping");
                startActivity(new Intent(MyCartActivity.this, MainActivity.class));
                break;
            case R.id.cart_checkout:
                // Despite its name, isCartEmpty is set when any item cannot be fulfilled. For
                // example, an ordered quantity of 3 with custom_qty 2 sets it, and so does
                // custom_stock 0.
                boolean isCartEmpty = false;
                // The stock check runs only when the "salable_quantity" preference equals "1";
                // otherwise checkout goes ahead without looking at stock.
                if (SharedPreference.getInstance().getString(this, "salable_quantity").equals("1")) {
                    if (cartList != null && cartList.size() > 0) {
                        for (int z = 0; z < cartList.size(); z++) {
                            if (cartList.get(z).getCustomStock() == 0 || (cartList.get(z).getCustomQty() < cartList.get(z).getQty().intValue())) {
                                isCartEmpty = true;
                                break;
                            }
                        }
                    }
                }
                if (SharedPreference.getInstance().getString(this, "salable_quantity").equals("1") && isCartEmpty) {
                    Toast.makeText(this, AppConstants.getTextString(this, AppConstants.checkoutError), Toast.LENGTH_LONG).show();
                } else if (!customerToken.equals("empty")) {
                    iOSProgressShow();
                    eventGoogleAnalytics("Cart Checkout", "Checkout Process");

                    if (!customerToken.equals("empty")) {
                        customerController.getInitialAddress();
                    } else {
                        iOSProgressHide();
                        deleteValue();
                        deleteGuestDetails();
                        Intent i = new Intent(MyCartActivity.this, AccountActivity.class);
                        i.putExtra("guest", "guest");
                        startActivity(i);
                    }

                } else {
                    eventGoogleAnalytics("Cart Login", "Login Process");
                    callLogin();
                }
                break;
            case R.id.coupon_submit:
                // The typed code is read before the mode check, but it is only stored and sent on
                // the apply path.
                mCouponId = mCouponEdit.getText().toString();
                if (mIsCoupon) {
                    if (mCouponEdit.getText().length() == 0) {
                        snackBar(AppConstants.getTextString(this, AppConstants.enterCouponText));
                    } else {
                        iOSProgressShow();
                        eventGoogleAnalytics("Coupon", "Apply");
                        // The code is saved under "couponCode" before the update request;
                        // couponFailure removes it again if the code is rejected.
                        SharedPreference.getInstance().saveString(MyCartActivity.this, "couponCode", mCouponId);
                        myCartController.updateCouponCode(true);
                    }
                } else {
                    iOSProgressShow();
                    eventGoogleAnalytics("Coupon", "Remove");
                    // On the remove path, the flag and the button label go back to apply mode
                    // before the removal request finishes.
                    mIsCoupon = true;
                    myCartController.updateCouponCode(false);
                    mCouponSubmit.setText(AppConstants.getTextString(this, AppConstants.submitText));
                }
                break;
            case R.id.no_cart_shop_now:
                Intent intent = new Intent(MyCartActivity.this, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity in the back stack and closes the
                // screens above it, where a plain start could stack a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        iOSProgressHide();
        // When this screen was opened with the extra "from" equal to "address" (any letter case),
        // back goes to MainActivity instead of the previous screen.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("from") != null && getIntent().getExtras().getString("from").equalsIgnoreCase("address")) {
            Intent intent = new Intent(MyCartActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Copies the fetched address into an AddressDetails object and stores it as JSON. When type is
     * 1, the billing address is fetched next; any other type marks checkout and opens
     * CheckoutActivity.
     */
    public void initialAddressSuccess(CustomerAddress customerAddress, int type) {
        AddressDetails addressDetails = new AddressDetails();
        addressDetails.setmFname(customerAddress.getFirstname());
        addressDetails.setmLname(customerAddress.getLastname());
        addressDetails.setmEmail(SharedPreference.getInstance().getString(MyCartActivity.this, "username"));
        addressDetails.setmMobileNumber(customerAddress.getTelephone());
        // Only the first street line is kept; getStreet() must contain at least one entry here.
        addressDetails.setmStreet(customerAddress.getStreet().get(0));
        addressDetails.setmCity(customerAddress.getCity());
        addressDetails.setmPinCode(customerAddress.getPostcode());
        addressDetails.setmCountryName(customerAddress.getCountryId());
        addressDetails.setmCountryId(customerAddress.getCountryId());
        addressDetails.setmRegionName(customerAddress.getRegion().getRegion());
        addressDetails.setmRegionId("" + customerAddress.getRegion().getRegionId());
        addressDetails.setmRegionCode(customerAddress.getRegion().getRegionCode());

        Log.e("billing Id", "" + customerAddress.getId());
        SharedPreference.getInstance().saveString(MyCartActivity.this, "billing_Id", "" + customerAddress.getId());
        String inString = MyApplication.getGsonInstance().toJson(addressDetails);
        // Both keys get this same address first, so the shipping and billing entries match until a
        // later call overwrites one of them.
        SharedPreference.getInstance().saveString(MyCartActivity.this, "billingAddress", inString);
        SharedPreference.getInstance().saveString(MyCartActivity.this, "shippingAddress", inString);
        if (type == 1) {
            SharedPreference.getInstance().saveString(MyCartActivity.this, "shippingAddress", inString);
            customerController.getInitialBillingAddress();
        } else {
            SharedPreference.getInstance().saveString(MyCartActivity.this, "billingAddress", inString);
            SharedPreference.getInstance().saveString(MyCartActivity.this, "checkout", "checkout");
            iOSProgressHide();
            startActivity(new Intent(MyCartActivity.this, CheckoutActivity.class));
        }

    }

    /**
     * Runs when the user has no saved address: it opens the add-address screen with isDefault set,
     * so the new address is created as the default.
     */
    public void noAddresses() {
        iOSProgressHide();
        Intent intent = new Intent(MyCartActivity.this, AddaddressActivity.class);
        intent.putExtra("isDefault", true);
        startActivity(intent);
    }

    public void successResponse() {
        // Sets the "checkout" marker before opening CheckoutActivity, the same step the
        // non-shipping branch of initialAddressSuccess takes.
        SharedPreference.getInstance().saveString(MyCartActivity.this, "checkout", "checkout");
        iOSProgressHide();
        startActivity(new Intent(MyCartActivity.this, CheckoutActivity.class));
    }

    public void couponSuccess() {
        mCartOption.setVisibility(View.VISIBLE);
        mApplyLayout.setVisibility(View.VISIBLE);
        mCouponLayout.setVisibility(View.VISIBLE);
    }

    public void couponFailure() {
        mCartOption.setVisibility(View.VISIBLE);
        mApplyLayout.setVisibility(View.VISIBLE);
        // Removes the code saved on submit so a rejected coupon is not kept in preferences.
        SharedPreference.getInstance().removeValue(MyCartActivity.this, "couponCode");
    }

    /**
     * Reloads the totals so the discount shows, then hides the coupon section. If mIsCoupon is
     * true, it switches the button to remove mode; otherwise it sets the flag back to true and
     * requests coupon removal.
     */
    public void couponUpdated() {
        myCartController.getCartTotal();
        mCartOption.setVisibility(View.GONE);
        mApplyLayout.setVisibility(View.GONE);
        mCouponLayout.setVisibility(View.GONE);
        if (mIsCoupon) {
            mIsCoupon = false;
            mCouponSubmit.setText(AppConstants.getTextString(this, AppConstants.removeCouponText));
        } else {
            mIsCoupon = true;
            myCartController.updateCouponCode(false);
        }
    }

    public void couponUpdateFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
