/*
 * Collects an address in a form and fills its country and state spinners from a country list
 * handed to countrySuccess or countryFailure. It can also prefill street, city, postcode, country
 * and state from a high-accuracy location fix that is reverse-geocoded on the device. The
 * launching intent's extras decide the mode: an "edit" extra sends the form to
 * customerController.addressUpdate, and without it guestCheckOut stores the address under the
 * billingAddress and shippingAddress preference keys, passes it to
 * checkoutController.addAddressCall, or both. Pending choices are held in countrySelected and
 * stateSelected and applied whenever a spinner adapter is rebuilt, so selecting a country rebuilds
 * the state spinner with the state preselected. Location work starts only after
 * setCustomerBasicDetails obtains the fine-location permission, and it stops after the first
 * filled address or when the activity pauses.
 */
package com.tellenix.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.tellenix.R;
import com.tellenix.adapters.CountryAdapter;
import com.tellenix.adapters.StateAdapter;
import com.tellenix.controllers.CheckoutController;
import com.tellenix.controllers.CustomerController;
import com.tellenix.model.AddressDetails;
import com.tellenix.model.CountryModel;
import com.tellenix.model.RegionModel;
import com.tellenix.model.customerModel.CustomerProfile;
import com.tellenix.utils.AppConstants;
import com.tellenix.utils.CommonValidation;
import com.tellenix.utils.CustomBackground;
import com.tellenix.utils.InternetCheck;
import com.tellenix.utils.MyApplication;
import com.tellenix.utils.SharedPreference;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Form for adding or editing an address. It can fill the street, city, postcode, country and state
 * from the device location, and either sends the address to the server or keeps it for checkout.
 */
public class AddaddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Labels and the two text buttons; setVariablesProperties gives each its localized text, font
     * and color, and mCancel and mSubmit are also the clickable actions handled in onClick.
     */
    private PlaceholderTextView mNewAddressLabel, mNameLabel, mLastNameLabel, mEmailLabel, mMobileLabel, mStreetLabel, mPincodeLabel, mCityLabel, mStateLabel, mCountryLabel, mCancel, mSubmit;
    /**
     * Form inputs, read with trim() whenever an AddressDetails is built; the email field is
     * disabled and filled from the stored profile, while street, city and postcode can be
     * overwritten by geocoding.
     */
    private EditText mNameEdit, mLastNameEdit, mEmailEdit, mMobileEdit, mStreetEdit, mPincodeEdit, mCityEdit;
    /**
     * Looked up only on the online path of initializedLayout, so it stays null while the first
     * initialization runs offline.
     */
    private AppCompatCheckBox mDefaultCheckBox;
    /**
     * Created in initializedLayout; it requests the country list and submits new addresses through
     * addAddressCall.
     */
    private CheckoutController checkoutController;
    /**
     * Backs the country spinner; spinner positions index straight into this list, so the list must
     * be replaced together with a new adapter, as countrySpinner does.
     */
    public List<CountryModel> mCountryModels = new ArrayList<CountryModel>();
    private ScrollView mMainLayout;
    /**
     * Read from the intent in loadEditValues and passed to addressUpdate; Bundle.getInt yields 0
     * when the extra is absent.
     */
    private int storeId;
    private int websiteId;
    /**
     * Pending spinner choices. countrySelected may hold a country id or a locale name, and
     * stateSelected must match a region name exactly; both come from the intent extras or from the
     * geocoder and are applied when the matching adapter is built.
     */
    private String stateSelected = "", countrySelected = "";
    private Spinner mStateSpinner;
    private Spinner mCountrySpinner;
    /**
     * A non-null mEditAddr routes submit to sendCustomerAddress; mAddressType, from the
     * addressSelect extra, is compared with "shipping" and "billing"; the mCountry and mRegion
     * values are set by the spinner listeners and copied into the AddressDetails on submit.
     */
    private String mFirstName, mLastName, mStreet, mCity, mPinCode, mPhone, mEditAddr, mIdAddress, mCountryId, mCountryName, mRegionId, mRegionName, mRegionCode, mAddressType;
    private Bundle mBundle;
    /**
     * Starts from the isDefault extra, then follows the checkbox, and is forced to false in the
     * checkout branch of guestCheckOut.
     */
    private boolean isDefault;
    /**
     * Value of the fromDefault extra; loadEditValues, guestCheckOut and successResponse compare it
     * with "fromDefault", "fromDefaultEdit" and "newAddress".
     */
    private String mDefaultAddress;
    private LinearLayout mStateLayout, mEmailLayout;
    /**
     * The validation calls receive its negation, which is true while this keeps its false initial
     * value.
     */
    private boolean mIsStateEdit = false;
    private ImageView mStateImg, mCountryImg;
    private CustomerProfile customerProfile;
    private CustomerController customerController;

    //CURRENT LOCATION
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Receiver for address results; its onReceiveResult fills the form through showResults.
     */
    private LocationAddressResultReceiver addressResultReceiver;
    /**
     * Last location delivered to locationCallback, which keeps the first entry of each
     * LocationResult batch.
     */
    private Location currentLocation;
    private LocationCallback locationCallback;
    /**
     * Most recent fix from mLocationCallback; updateLocationUI does nothing while it is null.
     */
    private Location mCurrentLocation;
    /**
     * Set to true when the permission is granted and back to false when the user cancels the
     * location-settings dialog.
     */
    private Boolean mRequestingLocationUpdates;
    private String mLastUpdateTime;
    /**
     * Request code for the location-settings resolution dialog; its result arrives in
     * onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    private LocationRequest mLocationRequest;
    /**
     * Updates are requested every 100 ms and accepted as often as every 50 ms; updateLocationUI
     * stops them after the first address it fills.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 100;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 50;
    /**
     * Parts of the reverse-geocoded address, held between the lookup and the writes into the form.
     */
    private String mAddressStr;
    private String mCityStr;
    private String mStateStr;
    private String mCountryStr;
    private String mPinCodeStr;
    /**
     * Matched only in onRequestPermissionsResult; the Dexter request in setCustomerBasicDetails
     * reports through its own listener instead.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 2;
    /**
     * The client, callback and settings pair that startLocationUpdates and stopLocationUpdates
     * drive; all are created in initializedLayout, so they stay null until the layout has
     * initialized online.
     */
    private LocationCallback mLocationCallback;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private SettingsClient mSettingsClient;
    private String mAddress;
    private String mName;


    /**
     * Sets up the toolbar, reads the default flag, creates the first location client and builds
     * the layout; loadEditValues may later change the toolbar title set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        initToolBar();
        sendGoogleAnalytics("New Address Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(AddaddressActivity.this, AppConstants.addNewAddressText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mCartIcon.setVisibility(View.GONE);
        mSearchIcon.setVisibility(View.GONE);

        // An intent without extras reads as not default.
        isDefault = getIntent().getBooleanExtra("isDefault", false);
        mMainLayout = findViewById(R.id.main_layout);

        //Location address result
        addressResultReceiver = new LocationAddressResultReceiver(new Handler());

        //Fused Google client pointer instance
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        //getting location result
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the first location of the batch is kept; this callback is removed again in
                // onPause.
                currentLocation = locationResult.getLocations().get(0);
            }
        };



        // Runs last so that isDefault is already read; setVariablesProperties uses it to hide the
        // default checkbox.
        initializedLayout();
    }

    /*InitializedLayout:
     * Initializes the layout and requests the country list, or shows the network error view when offline.
     * */

    private void initializedLayout() {
        // When offline, all setup is skipped and the retry button calls this method again, so
        // every view lookup and listener here can run more than once.
        if (InternetCheck.isInternetOn(this)) {
            // The progress spinner stays up until countrySuccess or countryFailure hides it.
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            checkoutController = new CheckoutController(AddaddressActivity.this);
            customerController = new CustomerController(AddaddressActivity.this);
            mStateSpinner = findViewById(R.id.state_spinner);
            mCountrySpinner = findViewById(R.id.country_spinner);
            mStateLayout = findViewById(R.id.state_layout);
            mEmailLayout = findViewById(R.id.email_layout);
            mNewAddressLabel = findViewById(R.id.addnew_address_label);
            mNameLabel = findViewById(R.id.new_address_name);
            mLastNameLabel = findViewById(R.id.new_address_lastname);
            mEmailLabel = findViewById(R.id.new_address_email);
            mMobileLabel = findViewById(R.id.new_address_mobile);
            mStreetLabel = findViewById(R.id.new_address_street);
            mPincodeLabel = findViewById(R.id.new_address_pincode);
            mCityLabel = findViewById(R.id.new_address_city);
            mStateLabel = findViewById(R.id.new_address_state);
            mCountryLabel = findViewById(R.id.new_address_country);
            mCancel = findViewById(R.id.new_address_cancel);
            mSubmit = findViewById(R.id.new_address_submit);
            mNameEdit = findViewById(R.id.new_address_nameEdit);
            mLastNameEdit = findViewById(R.id.new_address_lastnameEdit);
            mEmailEdit = findViewById(R.id.new_address_emailEdit);
            mMobileEdit = findViewById(R.id.new_address_mobileEdit);
            mStreetEdit = findViewById(R.id.new_address_streetEdit);
            mPincodeEdit = findViewById(R.id.new_address_pincodeEdit);
            mCityEdit = findViewById(R.id.new_address_cityEdit);
            mStateImg = findViewById(R.id.state_img);
            mCountryImg = findViewById(R.id.country_img);
            mDefaultCheckBox = findViewById(R.id.default_address);
            // Email comes from the stored profile and cannot be edited by hand.
            mEmailEdit.setEnabled(false);
            mEmailEdit.setBackgroundColor(Color.parseColor(CustomBackground.mWhiteColor));

            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mSettingsClient = LocationServices.getSettingsClient(this);
            mLocationCallback = new LocationCallback() {

                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // location is received
                    mCurrentLocation = locationResult.getLastLocation();
                    // The fix time is recorded, then the form is refilled from this fix.
                    mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

                    updateLocationUI();
                }
            };
            mRequestingLocationUpdates = false;
            // High-accuracy updates every 100 ms, no more often than every 50 ms.
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // The settings check in startLocationUpdates is built from this same request, so the
            // device is asked to allow exactly these update settings.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();

            //GetCountry:
            checkoutController.getCountries();

            // Styling runs before loadEditValues so that the edit-mode submit label and title that
            // loadEditValues sets are not overwritten by the default texts applied here.
            setVariablesProperties();
            loadEditValues();
            mCancel.setOnClickListener(this);
            mSubmit.setOnClickListener(this);
            mStateImg.setOnClickListener(this);
            mCountryImg.setOnClickListener(this);


        } else {
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // A retry repeats the whole initialization, including the country request.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iOSProgressShow();
                    initializedLayout();
                }
            });
        }

        // The checkbox is only looked up once the layout has been initialized online
        if (mDefaultCheckBox != null) {
            // Keeps isDefault in step with the checkbox; the value is passed to addAddressCall or
            // addressUpdate on submit.
            mDefaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked){
                        isDefault=true;
                    }else {
                        isDefault=false;
                    }

                }
            });
        }
    }

    /**
     * Applies localized text, fonts and colors to every label and input, then shows the default
     * checkbox only for a non-default address. It needs the views that initializedLayout has just
     * looked up.
     */
    private void setVariablesProperties() {
        CustomBackground.setTextBackground(mSubmit, AppConstants.getTextString(AddaddressActivity.this, AppConstants.submitText), robotoMedium);
        CustomBackground.setTextPropertyWithColor(mNewAddressLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.addNewAddressText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mNameLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressFirstnameText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mLastNameLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressLastnameText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mEmailLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.emailText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mMobileLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressMobileText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mStreetLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressStreetText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mPincodeLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressPincodetext), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mCityLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressCityText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mStateLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressStateText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mCountryLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressCountryText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mCancel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.cancelText), robotoMedium, CustomBackground.mThemeColor1);
        CustomBackground.setCancelButtonBackground(mCancel, CustomBackground.mThemeColor1);
        mNameEdit.setTypeface(robotoLight);
        mLastNameEdit.setTypeface(robotoLight);
        mEmailEdit.setTypeface(robotoLight);
        mMobileEdit.setTypeface(robotoLight);
        mStreetEdit.setTypeface(robotoLight);
        mPincodeEdit.setTypeface(robotoLight);
        mCityEdit.setTypeface(robotoLight);
        CustomBackground.setCheckBoxColor(mDefaultCheckBox, AppConstants.getTextString(AddaddressActivity.this, AppConstants.sameShippinBillingAddressText), robotoRegular);
        showHideCheckBox(isDefault);
    }

    /**
     * A default address hides the checkbox because isDefault is already true; otherwise the user
     * may tick it.
     */
    public void showHideCheckBox(boolean isDefault) {
        if(isDefault)
            mDefaultCheckBox.setVisibility(View.GONE);
        else
            mDefaultCheckBox.setVisibility(View.VISIBLE);
    }

    /**
     * Cancel closes the screen. Submit shows the progress spinner, which each submit path must
     * hide itself when validation fails. The two arrow images open their spinners' drop-downs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_address_cancel: {
                finish();
                break;
            }
            case R.id.new_address_submit: {
                iOSProgressShow();
                // An "edit" extra means an existing address, updated by its id; without it the
                // address goes through the checkout flow.
                if (mEditAddr != null) {
                    Log.e("sendCustomerAddress", "sendCustomerAddress");
                    sendCustomerAddress();
                } else {
                    Log.e("guestcheckout", "checkoutttt");
                    //GuestCheckOutCall
                    guestCheckOut();
                }
                break;
            }
            case R.id.state_img: {
                mStateSpinner.performClick();
                break;
            }
            case R.id.country_img: {
                mCountrySpinner.performClick();
                break;
            }

        }

    }

    /*GuestCheckOut data:
     * Initialize all user entered values from editText.
     * */

    private void guestCheckOut() {
        String saved_user_response = SharedPreference.getInstance().getString(AddaddressActivity.this, "customer_info");
        customerProfile = MyApplication.getGsonInstance().fromJson(saved_user_response, CustomerProfile.class);
        if (customerProfile != null)
            mEmailEdit.setText(customerProfile.getEmail() + " ");

        AddressDetails addressModel = new AddressDetails();
        addressModel.setmFname(mNameEdit.getText().toString().trim());
        addressModel.setmLname(mLastNameEdit.getText().toString().trim());
        addressModel.setmEmail(mEmailEdit.getText().toString().trim());
        addressModel.setmMobileNumber(mMobileEdit.getText().toString().trim());
        addressModel.setmStreet(mStreetEdit.getText().toString().trim());
        addressModel.setmCity(mCityEdit.getText().toString().trim());
        addressModel.setmPinCode(mPincodeEdit.getText().toString().trim());
        // Country and region come from the spinner listeners, not from text fields.
        addressModel.setmCountryName(mCountryName);
        addressModel.setmCountryId(mCountryId);
        addressModel.setmRegionName(mRegionName);
        addressModel.setmRegionId(mRegionId);
        addressModel.setmRegionCode(mRegionCode);
        // Without an addressSelect extra, the result depends on fromDefault: "fromDefault" sends
        // the address to the server, any other non-null value only stores it locally and finishes
        // through successResponse, and a missing value stores it locally and also sends it.
        if (mAddressType == null) {
            if (new CommonValidation(AddaddressActivity.this).addressValidation(AddaddressActivity.this, addressModel, !mIsStateEdit)) {
                if (mDefaultAddress != null) {
                    if (mDefaultAddress.equals("fromDefault")) {
                        checkoutController.addAddressCall(addressModel, isDefault);
                    } else {
                        // The same JSON is stored as both billing and shipping address.
                        String addr = MyApplication.getGsonInstance().toJson(addressModel);
                        SharedPreference.getInstance().saveString(AddaddressActivity.this, "billingAddress", addr);
                        SharedPreference.getInstance().saveString(AddaddressActivity.this, "shippingAddress", addr);
                        successResponse();
                    }
                } else {
                    Log.e("cartt", "carttt");
                    String addr = MyApplication.getGsonInstance().toJson(addressModel);
                    SharedPreference.getInstance().saveString(AddaddressActivity.this, "billingAddress", addr);
                    SharedPreference.getInstance().saveString(AddaddressActivity.this, "shippingAddress", addr);
                    checkoutController.addAddressCall(addressModel, isDefault);

                }

                eventGoogleAnalytics("Address", "Added");
            } else {
                // Validation failed, so the form stays as it is and only the spinner shown by
                // onClick is hidden.
                iOSProgressHide();
            }
        } else {
            // With an addressSelect extra, the address replaces only the slot it names, "shipping"
            // or "billing"; any other value stores neither slot but still sends the address. The
            // stored "from" flag makes successResponse return to checkout with the same
            // addressSelect.
            if (new CommonValidation(AddaddressActivity.this).addressValidation(AddaddressActivity.this, addressModel, !mIsStateEdit)) {
                String addr = MyApplication.getGsonInstance().toJson(addressModel);
                SharedPreference.getInstance().saveString(AddaddressActivity.this, "from", "checkout");
                // A checkout address is never sent as default, whatever the checkbox says.
                isDefault = false;
                if (mAddressType.equals("shipping")) {
                    SharedPreference.getInstance().saveString(AddaddressActivity.this, "shippingAddress", addr);
                } else if (mAddressType.equals("billing")) {
                    SharedPreference.getInstance().saveString(AddaddressActivity.this, "billingAddress", addr);

                }
                checkoutController.addAddressCall(addressModel, isDefault);
            } else {
                iOSProgressHide();

            }

        }


    }

    /**
     * Builds the edited address and sends it with the id, store and website from the intent. The
     * email is taken from the stored username rather than from the form field.
     */
    private void sendCustomerAddress() {
        AddressDetails addressModel = new AddressDetails();
        addressModel.setmFname(mNameEdit.getText().toString().trim());
        addressModel.setmLname(mLastNameEdit.getText().toString().trim());
        addressModel.setmEmail(SharedPreference.getInstance().getString(AddaddressActivity.this, "username"));
        addressModel.setmMobileNumber(mMobileEdit.getText().toString().trim());
        addressModel.setmStreet(mStreetEdit.getText().toString().trim());
        addressModel.setmCity(mCityEdit.getText().toString().trim());
        addressModel.setmPinCode(mPincodeEdit.getText().toString().trim());
        addressModel.setmCountryName(mCountryName);
        addressModel.setmCountryId(mCountryId);
        addressModel.setmRegionName(mRegionName);
        addressModel.setmRegionId(mRegionId);
        addressModel.setmRegionCode(mRegionCode);
        if (new CommonValidation(AddaddressActivity.this).addressValidation(AddaddressActivity.this, addressModel, !mIsStateEdit)) {
            // Sent only after validation passes; on a failure only the spinner is hidden.
            customerController.addressUpdate(addressModel, mIdAddress, storeId, websiteId, isDefault);
        } else {
            iOSProgressHide();

        }

    }

    //on Success:
    public void countrySuccess(List<CountryModel> countryModels) {
        // Replaces the list and rebuilds the spinner, which reapplies countrySelected and, through
        // the country listener, rebuilds the state spinner.
        mCountryModels = countryModels;
        countrySpinner();
        iOSProgressHide();
    }

    /*countryFailure:
     * Failure- show message
     * */
    public void countryFailure(String message) {
        // Falls back to a one-entry list holding a "set country" placeholder with an empty id, so
        // the spinner and its listener still have a valid position 0.
        mCountryModels = new ArrayList<>();
        CountryModel cmodel = new CountryModel();
        cmodel.setFullNameLocale(AppConstants.getTextString(AddaddressActivity.this, AppConstants.setCountryText));
        cmodel.setId("");
        mCountryModels.add(cmodel);
        countrySpinner();
        iOSProgressHide();
        snackBar(message);
    }

    //countrySpinner adapter
    private void countrySpinner() {
        CountryAdapter adapter = new CountryAdapter(AddaddressActivity.this, R.layout.spinner_text, mCountryModels);
        mCountrySpinner.setAdapter(adapter);
        // The loop does not stop at a match, so with several matches the last one is selected.
        // Matching the id or the locale name, the name without regard to case, lets both intent
        // values and geocoded names select a country.
        if (countrySelected != null) {
            for (int i = 0; i < mCountryModels.size(); i++) {
                if (mCountryModels.get(i).getId().equals(countrySelected) ||
                        mCountryModels.get(i).getFullNameLocale().equalsIgnoreCase(countrySelected)) {
                    mCountrySpinner.setSelection(i);
                }
            }
        }
        //OnItemSelected:state:setVisibility
        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection records the country and rebuilds the state list from that
                // country's regions.
                mCountryId = mCountryModels.get(i).getId();
                mCountryName = mCountryModels.get(i).getFullNameLocale();
                List<RegionModel> regionModels = new ArrayList<>();
                List<RegionModel> regionModelList = new ArrayList<>();
                if (mCountryModels.get(i).getAvailableRegions() != null && mCountryModels.get(i).getAvailableRegions().size() > 0) {
                    regionModels.addAll(mCountryModels.get(i).getAvailableRegions());

                }
                // Regions are ordered by String.compareTo on the name, which is case-sensitive:
                // "Zug" sorts before "aargau".
                Collections.sort(regionModels, new Comparator<RegionModel>() {
                    public int compare(RegionModel regionModel, RegionModel t1) {
                        return regionModel.getName().compareTo(t1.getName());
                    }
                });
                // The placeholder always comes first, with an empty id and code, so choosing it
                // leaves mRegionId and mRegionCode empty.
                RegionModel regionModel = new RegionModel();
                regionModel.setName(AppConstants.getTextString(getApplicationContext(), AppConstants.selectStateText));
                regionModel.setId("");
                regionModel.setCode("");
                regionModelList.add(regionModel);
                regionModelList.addAll(regionModels);

                // The placeholder keeps the list non-empty, so the state row is shown even for a
                // country without regions, holding only the placeholder.
                if (regionModelList.size() != 0) {
                    regionSpinner(regionModelList);
                } else {
                    mStateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /*State spinner call if state countainng values from webresponse*/
    private void regionSpinner(final List<RegionModel> regionModels) {
        // Shows the state row, installs the adapter and preselects stateSelected by exact,
        // case-sensitive name; the last matching position wins.
        mStateLayout.setVisibility(View.VISIBLE);
        StateAdapter adapter = new StateAdapter(AddaddressActivity.this, R.layout.spinner_text, regionModels);
        mStateSpinner.setAdapter(adapter);
        if (stateSelected != null) {
            for (int i = 0; i < regionModels.size(); i++) {
                if (regionModels.get(i).getName().equals(stateSelected)) {
                    mStateSpinner.setSelection(i);
                }
            }
        }
        // The listener captures this list, so positions refer to the sorted list with its
        // placeholder, not to the country's own region list.
        mStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mRegionName = regionModels.get(i).getName();
                mRegionCode = regionModels.get(i).getCode();
                mRegionId = regionModels.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Hides the spinner and shows the message; the form stays filled so the user can submit again.
     */
    public void failureResponse(String message) {
        iOSProgressHide();
        snackBar(message);

    }

    /*loadEditValues:
     * fills the form from the intent extras*/
    private void loadEditValues() {

        // getExtras() is non-null whenever any extra was passed, even only isDefault, so that case
        // also enters the branch below with null strings, and setText(null) leaves the field
        // empty.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mFirstName = mBundle.getString("fname");
            mLastName = mBundle.getString("lname");
            mStreet = mBundle.getString("street");
            mCity = mBundle.getString("city");
            mPinCode = mBundle.getString("postcode");
            mPhone = mBundle.getString("telephone");
            mEditAddr = mBundle.getString("edit");
            // Pending values that the spinners apply when their lists are built.
            stateSelected = mBundle.getString("state");
            countrySelected = mBundle.getString("country");
            mIdAddress = mBundle.getString("idaddress");
            storeId = mBundle.getInt("storeId");
            websiteId = mBundle.getInt("websiteId");
            mAddressType = mBundle.getString("addressSelect");

            //EditValues
            mNameEdit.setText(mFirstName);
            mLastNameEdit.setText(mLastName);
            mStreetEdit.setText(mStreet);
            mCityEdit.setText(mCity);
            mPincodeEdit.setText(mPinCode);
            mMobileEdit.setText(mPhone);


            // "fromDefault" fills from the profile and starts the location lookup;
            // "fromDefaultEdit" switches the titles to edit mode and hides the email row without a
            // lookup; any other value does neither; no value at all fills from the profile and
            // looks up the location without resetting the title.
            mDefaultAddress = mBundle.getString("fromDefault");
            if (mDefaultAddress != null) {
                if (mDefaultAddress.equals("fromDefault")) {
                    setCustomerBasicDetails();
                    mToolbarTitle.setText(AppConstants.getTextString(AddaddressActivity.this, AppConstants.addNewAddressText));
                    mCartIcon.setVisibility(View.GONE);
                    mSearchIcon.setVisibility(View.GONE);
                } else if (mDefaultAddress.equals("fromDefaultEdit")) {
                    mToolbarTitle.setText(AppConstants.getTextString(AddaddressActivity.this, AppConstants.accountEditAddress));
                    mNewAddressLabel.setText(AppConstants.getTextString(AddaddressActivity.this, AppConstants.accountEditAddress));
                    mEmailLayout.setVisibility(View.GONE);
                }
            } else {
                setCustomerBasicDetails();
            }

            if (mEditAddr != null) {
                // Replaces the submit text set in setVariablesProperties, which ran earlier.
                mSubmit.setText(AppConstants.getTextString(AddaddressActivity.this, AppConstants.saveChangesText));
            }

        } else {

            // No extras at all: the form starts from the stored profile and the location lookup
            // begins.
            setCustomerBasicDetails();
        }
    }

    /**
     * Fills names and email from the customer_info JSON, each followed by a space that trim()
     * removes on submit, then asks for fine location; it is the only place in this class that
     * starts the location flow.
     */
    public void setCustomerBasicDetails() {
        String saved_user_response = SharedPreference.getInstance().getString(AddaddressActivity.this, "customer_info");
        customerProfile = MyApplication.getGsonInstance().fromJson(saved_user_response, CustomerProfile.class);
        if (customerProfile != null) {
            mEmailEdit.setText(customerProfile.getEmail() + " ");
            mNameEdit.setText(customerProfile.getFirstname() + " ");
            mLastNameEdit.setText(customerProfile.getLastname() + " ");

        }



        // Granted starts location updates, a permanent denial opens the app settings page, and a
        // plain denial leaves the form for manual entry; the rationale callback goes straight on
        // to the system prompt.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                        mRequestingLocationUpdates = true;
                        startLocationUpdates();

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            openSettings();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Hides the spinner, then either finishes with a toast ("newAddress" and "fromDefault" share
     * the added text, "fromDefaultEdit" uses the updated text) or moves on to CheckoutActivity.
     */
    public void successResponse() {
        iOSProgressHide();

        if (mDefaultAddress != null && mDefaultAddress.equals("newAddress")) {
            Toast.makeText(this, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressSuccessText), Toast.LENGTH_SHORT).show();
            finish();
        } else if (mDefaultAddress != null && mDefaultAddress.equals("fromDefault")) {
            Toast.makeText(this, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressSuccessText), Toast.LENGTH_SHORT).show();
            finish();
        } else if (mDefaultAddress != null && mDefaultAddress.equals("fromDefaultEdit")) {
            Toast.makeText(this, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressUpdatedSuccess), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The "from" value written by the checkout branch of guestCheckOut returns to checkout
            // with the same addressSelect; otherwise checkout opens with isChangeAddress cleared
            // and the checkout flag stored.
            if (SharedPreference.getInstance().getString(AddaddressActivity.this, "from").equals("checkout")){
                Intent intent = new Intent(AddaddressActivity.this, CheckoutActivity.class);
                intent.putExtra("addressSelect", mAddressType);
                startActivity(intent);
                finish();
            }else {
                SharedPreference.getInstance().saveBoolean(AddaddressActivity.this, "isChangeAddress", false);
                SharedPreference.getInstance().saveString(AddaddressActivity.this, "checkout", "checkout");
                startActivity(new Intent(AddaddressActivity.this, CheckoutActivity.class));

                finish();
            }
        }

    }



    /**
     * Starts updates when request code 2 comes back granted; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                }
            }
        }
    }

    /**
     * Fills street, city and postcode from the address, locality and postal keys of the default
     * shared preferences, each "" when absent. The country is matched by exact locale name, and
     * stateSelected is set so the state list rebuilt by the country listener can preselect it.
     */
    private void showResults(String addressOutput) {
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);
        String address=sharedPreferences.getString("address","");
        String locality=sharedPreferences.getString("locality","");
        String postal=sharedPreferences.getString("postal","");
        String  country=sharedPreferences.getString("country","");
        String state=sharedPreferences.getString("state","");

        mStreetEdit.setText(address);
        mCityEdit.setText(locality);
        mPincodeEdit.setText(postal);
        countrySelected = country;
        for (int i = 0; i < mCountryModels.size(); i++) {
            Log.e("scountry",mCountryModels.get(i).getFullNameLocale()+"  name");
            if (mCountryModels.get(i).getFullNameLocale().equals(countrySelected)) {
                mCountrySpinner.setSelection(i);
            }
        }
        stateSelected = state;
        mRegionName = state;
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Stops both location callbacks while the screen is not in front; onResume does not restart
     * them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
        fusedLocationClient.removeLocationUpdates(locationCallback);

    }

    /**
     * onReceiveResult runs on the Handler created in onCreate and hands the result to showResults
     * only when the activity was opened without extras, so values passed in by the intent are
     * kept.
     */
    private class LocationAddressResultReceiver extends ResultReceiver {
        LocationAddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // Result code 0 is only logged; the data bundle is still read below.
            if (resultCode == 0) {
                //Last Location can be null for various reasons
                //for example the api is called first time
                Log.d("Address", "Location null retrying");
            }

            String address = resultData.getString("address_result");
            mBundle = getIntent().getExtras();
            if (mBundle == null) {
                showResults(address);
            }

        }
    }


    //gettinglocation updates
    private void updateLocationUI() {
        // Reverse-geocodes one result and removes the country, the state, "city," and "postcode,"
        // from the first address line. Example: "5 High Street, Leeds, LS1 4AP, United Kingdom"
        // with locality "Leeds" and postcode "LS1 4AP" becomes "5 High Street,   " after the
        // replacements, "5 High Street," after trim(), and "5 High Street" once the trailing comma
        // is cut.
        if (mCurrentLocation != null) {
            Log.e("latitudeee",mCurrentLocation.getLatitude()+"   "+mCurrentLocation.getLongitude());
            // Any exception from the geocoder or from reading the result is caught below and only
            // printed.
            try {
                Geocoder geocoder = new Geocoder(AddaddressActivity.this, Locale.getDefault());
                List<Address> addrList = geocoder.getFromLocation(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), 1);
                if (addrList != null) {
                    mAddressStr = addrList.get(0).getAddressLine(0);
                    mCityStr = addrList.get(0).getLocality();
                    mStateStr = addrList.get(0).getAdminArea();
                    mCountryStr= addrList.get(0).getCountryName();
                    if(addrList.get(0).getCountryName()!=null )
                        mAddressStr=mAddressStr.replace(addrList.get(0).getCountryName(),"");
                    if(addrList.get(0).getAdminArea()!=null )
                        mAddressStr=mAddressStr.replace(addrList.get(0).getAdminArea(),"");
                    if(addrList.get(0).getLocality()!=null )
                        mAddressStr=mAddressStr.replace(addrList.get(0).getLocality()+",","");
                    if(addrList.get(0).getPostalCode()!=null )
                        mAddressStr=mAddressStr.replace(addrList.get(0).getPostalCode()+",","");
                    countrySelected = mCountryStr;
                    Log.e("country",countrySelected+"   name");
                    // The pending state is set before the country is selected, so the rebuild
                    // through the country listener into regionSpinner can preselect it.
                    stateSelected = mStateStr;
                    mRegionName = mStateStr;
                    for (int i = 0; i < mCountryModels.size(); i++) {
                        if (mCountryModels.get(i).getFullNameLocale().equals(countrySelected)) {
                            mCountrySpinner.setSelection(i);
                        }
                    }
                    mAddressStr=mAddressStr.trim();
                    mAddressStr=mAddressStr.substring(mAddressStr.length()-1,mAddressStr.length()).equals(",")?
                            mAddressStr.substring(0,mAddressStr.length()-1):
                            mAddressStr;
                    mStreetEdit.setText(mAddressStr);
                    mCityEdit.setText(mCityStr);
                    mPincodeEdit.setText(addrList.get(0).getPostalCode());
                    // The geocoded postcode is locked against editing.
                    mPincodeEdit.setEnabled(false);
                    mPincodeEdit.setFocusable(false);
                    // One filled address is enough, so updates stop here.
                    stopLocationUpdates();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the device settings first. On success, updates start on the calling thread's looper;
     * when the user can fix the settings, the resolution dialog opens with code 100 and
     * onActivityResult retries on OK. updateLocationUI runs in both cases, so a fix held from
     * earlier is shown at once.
     */
    private void startLocationUpdates() {
        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(AddaddressActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                        updateLocationUI();
                    }
                })
                .addOnFailureListener(AddaddressActivity.this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            // Only RESOLUTION_REQUIRED opens a dialog; other status codes go on to
                            // updateLocationUI with nothing started.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(AddaddressActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                }
                                break;
                        }
                        updateLocationUI();
                    }
                });
    }
    /**
     * Null-guarded because onPause calls it even when the client was never created.
     */
    public void stopLocationUpdates() {
        // The location client is only created once the layout has been initialized online
        if (mFusedLocationClient == null) {
            return;
        }
        // The completion listener does nothing; the removal is not waited on.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
    }
    /**
     * Opens the system details page for the package named below in a new task, where a permanently
     * denied permission can be granted by hand.
     */
    private void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.tellenix", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void restoreValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("is_requesting_updates")) {
                mRequestingLocationUpdates = savedInstanceState.getBoolean("is_requesting_updates");
            }
            if (savedInstanceState.containsKey("last_known_location")) {
                mCurrentLocation = savedInstanceState.getParcelable("last_known_location");
            }
            if (savedInstanceState.containsKey("last_updated_on")) {
                mLastUpdateTime = savedInstanceState.getString("last_updated_on");
            }
        }
        updateLocationUI();
    }


    /**
     * Handles the location-settings dialog: OK retries startLocationUpdates, and cancel clears
     * mRequestingLocationUpdates and leaves the form for manual entry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        mRequestingLocationUpdates = false;

                        break;

                }
                break;
        }
    }
}
