package com.tellenix.view;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;
import com.tellenix.R;
import com.tellenix.TestSupport;
import com.tellenix.model.AddressDetails;
import com.tellenix.utils.CommonValidation;
import com.tellenix.utils.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddaddressActivityTest.FoundAddress.class)
public class AddaddressActivityTest {

    /** Robolectric's ShadowGeocoder keeps its addresses per Geocoder; the screen makes its own. */
    @Implements(Geocoder.class)
    public static class FoundAddress {
        static List<Address> sFound = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return sFound;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreference pref = SharedPreference.getInstance();
    private final LocationManager lm = app.getSystemService(LocationManager.class);
    private ShopServer shop;
    private ActivityController<AddaddressActivity> controller;

    @Before
    public void setUp() throws Exception {
        shop = TestSupport.startShop(app);
        TestSupport.signIn(app, 2);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
    }

    private AddaddressActivity start(Intent intent) {
        controller = Robolectric.buildActivity(AddaddressActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    private Intent extras(String... pairs) {
        Intent intent = new Intent(app, AddaddressActivity.class).putExtra("isDefault", pairs.length == 0);
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    private static void settle() {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity a, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(((TextView) a.findViewById(id)).getText().toString().trim()).append('|');
        }
        return texts.toString();
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        settle();
    }

    /** Fills the empty fields, picks India and its first state (Delhi), submits, waits for the answer. */
    private static void submit(Activity a) {
        for (int id : new int[]{R.id.new_address_nameEdit, R.id.new_address_lastnameEdit, R.id.new_address_mobileEdit, R.id.new_address_streetEdit, R.id.new_address_cityEdit, R.id.new_address_pincodeEdit}) {
            EditText edit = a.findViewById(id);
            edit.setText(edit.length() > 0 ? edit.getText() : "1 Main St");
        }
        select(a, R.id.country_spinner, 1);
        select(a, R.id.state_spinner, 1);
        a.findViewById(R.id.new_address_submit).performClick();
        TestSupport.waitFor(() -> a.isFinishing() || !ShadowDialog.getLatestDialog().isShowing());
    }

    private JsonObject book(int customer) {
        return shop.data.getAsJsonArray("customers").get(customer).getAsJsonObject();
    }

    @Test
    public void fromCartLoadsCountriesValidatesAndSavesToAddressBook() {
        AddaddressActivity a = start(extras());
        Spinner states = a.findViewById(R.id.state_spinner);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < states.getCount(); i++) {
            names.append(states.getItemAtPosition(i)).append('|');
        }
        assertEquals("Select state|Alabama|California|Oregon|Texas|", names.toString());
        assertEquals("Sam|Okafor|sam@shop.example|", text(a, R.id.new_address_nameEdit, R.id.new_address_lastnameEdit, R.id.new_address_emailEdit));
        a.findViewById(R.id.new_address_submit).performClick();
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("empty", pref.getString(app, "shippingAddress"));
        submit(a);
        assertTrue(pref.getString(app, "billingAddress").contains("\"mRegionName\":\"Delhi\""));
        assertEquals(pref.getString(app, "billingAddress"), pref.getString(app, "shippingAddress"));
        JsonObject address = book(2).getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals(address.get("id").getAsString() + "553", book(2).get("default_shipping").getAsString()
                + address.getAsJsonObject("region").get("region_id").getAsString());
        assertEquals(CheckoutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromAddressBookAddsEditsOrKeepsLocally() {
        AddaddressActivity a = start(extras("fromDefault", "fromDefault"));
        submit(a);
        assertEquals("Address added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, book(2).getAsJsonArray("addresses").size());

        TestSupport.signIn(app, 0);
        a = start(extras("fromDefault", "fromDefaultEdit", "edit", "edit", "idaddress", "2", "fname", "Alex", "lname", "Moreno",
                "telephone", "5550101", "street", "400 Office Park", "city", "Dallas", "postcode", "75201", "country", "US", "state", "Texas"));
        assertEquals(View.GONE, a.findViewById(R.id.email_layout).getVisibility());
        assertEquals("Save changes|Alex|400 Office Park|Dallas|75201|United States|Texas|", text(a, R.id.new_address_submit,
                R.id.new_address_nameEdit, R.id.new_address_streetEdit, R.id.new_address_cityEdit, R.id.new_address_pincodeEdit)
                + ((Spinner) a.findViewById(R.id.country_spinner)).getSelectedItem() + "|" + ((Spinner) a.findViewById(R.id.state_spinner)).getSelectedItem() + "|");
        ((EditText) a.findViewById(R.id.new_address_cityEdit)).setText("Pune");
        submit(a);
        assertEquals("Address updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Pune", book(0).getAsJsonArray("addresses").get(1).getAsJsonObject().get("city").getAsString());

        a = start(extras("fromDefault", "newAddress"));
        submit(a);
        assertTrue(a.isFinishing());
        assertEquals(pref.getString(app, "billingAddress"), pref.getString(app, "shippingAddress"));
        assertEquals(2, book(0).getAsJsonArray("addresses").size());
    }

    @Test
    public void fromCheckoutSavesOnlyThatTypeAsNotDefault() {
        AddaddressActivity a = start(extras("addressSelect", "shipping"));
        ((View) a.findViewById(R.id.default_address)).performClick();
        submit(a);
        assertEquals("empty", pref.getString(app, "billingAddress"));
        assertTrue(pref.getString(app, "shippingAddress").contains("Delhi"));
        assertFalse(book(2).has("default_shipping"));
        assertEquals("shipping", shadowOf(a).getNextStartedActivity().getStringExtra("addressSelect"));
    }

    @Test
    public void cancelCountryFailureAndOffline() {
        start(extras()).findViewById(R.id.new_address_cancel).performClick();
        assertTrue(controller.get().isFinishing());

        pref.saveString(app, "base_url", "http://127.0.0.1:1/");
        AddaddressActivity a = start(extras());
        assertEquals(1, ((Spinner) a.findViewById(R.id.country_spinner)).getCount());
        assertEquals("Set country|Something went wrong, please try again", ((Spinner) a.findViewById(R.id.country_spinner)).getSelectedItem() + "|" + ShadowToast.getTextOfLatestToast());

        pref.saveString(app, "base_url", shop.baseUrl());
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        a = start(extras());
        assertEquals(View.VISIBLE, a.findViewById(R.id.network_layout).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        a.findViewById(R.id.network_try).performClick();
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_layout).getVisibility());
        assertEquals(3, ((Spinner) a.findViewById(R.id.country_spinner)).getCount());
    }

    @Test
    public void validationRules() {
        AddressDetails d = new AddressDetails();
        rejects(d, "Please enter your first name");
        d.setmFname("Sam");
        rejects(d, "Please enter your last name");
        d.setmLname("Okafor");
        d.setmEmail("sam@shop");
        rejects(d, "Please enter a valid email address");
        d.setmEmail("sam@shop.example");
        rejects(d, "Please enter your mobile number");
        d.setmMobileNumber("5550303");
        rejects(d, "Please enter your street");
        d.setmStreet("1 Main St");
        rejects(d, "Please enter your city");
        d.setmCity("Pune");
        rejects(d, "Please enter your postcode");
        d.setmPinCode("411001");
        rejects(d, "Please select a country");
        d.setmCountryId("IN");
        rejects(d, "Please select a state");
        assertTrue(new CommonValidation(app).addressValidation(app, d, false));
        d.setmRegionId("580");
        assertTrue(new CommonValidation(app).addressValidation(app, d, true));
    }

    private void rejects(AddressDetails d, String message) {
        assertFalse(new CommonValidation(app).addressValidation(app, d, true));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationFillsTheFormAndStops() {
        Address found = new Address(Locale.US);
        found.setAddressLine(0, "5 MG Road, Mumbai, Maharashtra 400001, India");
        found.setLocality("Mumbai");
        found.setPostalCode("400001");
        found.setAdminArea("Maharashtra");
        found.setCountryName("India");
        FoundAddress.sFound = Collections.singletonList(found);
        AddaddressActivity a = start(extras());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.87);
        shadowOf(lm).simulateLocation(fix);
        settle();
        assertEquals("5 MG Road|Mumbai|400001|India|Maharashtra|", text(a, R.id.new_address_streetEdit, R.id.new_address_cityEdit, R.id.new_address_pincodeEdit)
                + ((Spinner) a.findViewById(R.id.country_spinner)).getSelectedItem() + "|" + ((Spinner) a.findViewById(R.id.state_spinner)).getSelectedItem() + "|");
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void locationOffResolvesThenRechecksAndLeavingStops() {
        shadowOf(lm).setLocationEnabled(false);
        AddaddressActivity a = start(extras());
        ShadowActivity.IntentSenderRequest resolution = shadowOf(a).getLastIntentSenderRequest();
        resolution.send();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(lm).setLocationEnabled(true);
        a.onActivityResult(resolution.requestCode, Activity.RESULT_OK, null);
        settle();
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        controller.pause();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void permanentlyDeniedOpensAppSettings() {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        start(extras());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        dexter.onRequestPermissionsResult(42, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.tellenix", settings.getAction() + " " + settings.getData());
    }
}
