/*
 * Drives the add/edit address screen against the ShopServer that TestSupport starts. Each test
 * opens AddaddressActivity with an intent whose extras select an entry point: cart, address book,
 * edit, or checkout. It fills and submits the form through helpers and then checks three things:
 * text in the views, addresses saved to SharedPreference, and the server's customer records.
 * settle waits for the progress dialog to close and then lets the main looper run for 100 ms, and
 * it follows every step that starts a request. The location tests substitute FoundAddress for the
 * Geocoder and drive the LocationManager shadow.
 */
package com.tellenix.view;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.tellenix.R.id.*;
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
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import shop.ShopServer;

/**
 * The Config shadows entry makes FoundAddress replace the Geocoder for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddaddressActivityTest.FoundAddress.class)
public class AddaddressActivityTest {

    /** Robolectric's ShadowGeocoder keeps its addresses per Geocoder; the screen makes its own. */
    @Implements(Geocoder.class)
    public static class FoundAddress {
        /**
         * This field is static so it reaches the Geocoder the activity creates for itself. It
         * starts empty, so only locationFillsTheFormAndStops gets a result.
         */
        static List<Address> sFound = List.of();

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Coordinates and max are ignored; every lookup returns the same list.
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
        // Every test starts signed in as customer index 2, whose server record book(2) reads, and
        // with fine location granted so the screen can request a fix.
        shop = TestSupport.startShop(app);
        TestSupport.signIn(app, 2);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
    }

    private AddaddressActivity start(Intent intent) {
        // setup() runs through resume. The controller is kept so tests can pause the activity or
        // reach the last one started.
        controller = Robolectric.buildActivity(AddaddressActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    private Intent extras(String... pairs) {
        // isDefault is true only when no pairs are given, so extras() means the cart entry point
        // and any pair makes it false.
        Intent intent = new Intent(app, AddaddressActivity.class).putExtra("isDefault", pairs.length == 0);
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    private static void settle() {
        // waitFor polls until no dialog is showing; the 100 ms of looper time then lets callbacks
        // posted by the response run.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity a, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            View v = a.findViewById(id);
            // Spinners report their selected item and text views their trimmed text. Each value is
            // followed by '|', so two ids give "a|b|".
            texts.append(v instanceof Spinner ? ((Spinner) v).getSelectedItem() : ((TextView) v).getText().toString().trim()).append('|');
        }
        return texts.toString();
    }

    /** Fills the empty fields, picks India and Delhi, submits, waits for the answer. */
    private static void submit(Activity a) {
        // Only empty fields are filled, so values that come from extras or a test's setText
        // survive. "1 Main St" passes every text check the form applies on submit.
        for (int id : new int[]{new_address_nameEdit, new_address_lastnameEdit, new_address_mobileEdit, new_address_streetEdit, new_address_cityEdit, new_address_pincodeEdit}) {
            EditText edit = a.findViewById(id);
            if (edit.length() == 0) edit.setText("1 Main St");
        }
        // Position 1 is the first entry after the placeholder. Settling after each selection lets
        // any request it starts finish before the next selection.
        for (int spinner : new int[]{country_spinner, state_spinner}) {
            ((Spinner) a.findViewById(spinner)).setSelection(1);
            settle();
        }
        a.findViewById(new_address_submit).performClick();
        // A successful submit finishes the activity; otherwise waiting stops once the dialog
        // closes.
        TestSupport.waitFor(() -> a.isFinishing() || !ShadowDialog.getLatestDialog().isShowing());
    }

    private String saved(String key) {
        return pref.getString(app, key);
    }

    private JsonObject book(int customer) {
        // The index is the same one passed to TestSupport.signIn.
        return shop.data.getAsJsonArray("customers").get(customer).getAsJsonObject();
    }

    @Test
    public void fromCartLoadsCountriesValidatesAndSavesToAddressBook() {
        AddaddressActivity a = start(extras());
        Spinner states = a.findViewById(state_spinner);
        // The state list is a placeholder plus four states, with Texas at position 4; count and
        // three positions are checked in one string.
        assertEquals("5 Select state Alabama Texas", states.getCount() + " " + states.getItemAtPosition(0) + " " + states.getItemAtPosition(1) + " " + states.getItemAtPosition(4));
        // Name and email are prefilled from the signed-in customer's record.
        assertEquals("Sam|Okafor|sam@shop.example|", text(a, new_address_nameEdit, new_address_lastnameEdit, new_address_emailEdit));
        // Submitting with the mobile field empty stops at the mobile check, and nothing is saved.
        a.findViewById(new_address_submit).performClick();
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("empty", saved("shippingAddress"));
        submit(a);
        // From the cart, the new address becomes both billing and shipping, the server sets
        // default_shipping to "4", and checkout opens next.
        assertTrue(saved("billingAddress").contains("Delhi"));
        assertEquals(saved("billingAddress"), saved("shippingAddress"));
        assertEquals("4", book(2).get("default_shipping").getAsString());
        assertEquals(CheckoutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromAddressBookAddsEditsOrKeepsLocally() {
        // In the "fromDefault" add mode, customer 2's address list on the server grows to one
        // entry.
        AddaddressActivity a = start(extras("fromDefault", "fromDefault"));
        submit(a);
        assertEquals("Address added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, book(2).getAsJsonArray("addresses").size());

        // The edit runs as customer 0, whose record already holds addresses.
        TestSupport.signIn(app, 0);
        a = start(extras("fromDefault", "fromDefaultEdit", "edit", "edit", "idaddress", "2", "city", "Dallas", "country", "US", "state", "Texas"));
        assertEquals(View.GONE, a.findViewById(email_layout).getVisibility());
        // Edit extras prefill the form: country "US" selects its display name, the state is
        // selected by name, and the email row is hidden.
        assertEquals("Save changes|Dallas|United States|Texas|", text(a, new_address_submit, new_address_cityEdit, country_spinner, state_spinner));
        ((EditText) a.findViewById(new_address_cityEdit)).setText("Pune");
        submit(a);
        assertEquals("Address updated successfully", ShadowToast.getTextOfLatestToast());
        // The new city lands in the second address entry of customer 0's record.
        assertEquals("Pune", book(0).getAsJsonArray("addresses").get(1).getAsJsonObject().get("city").getAsString());

        a = start(extras("fromDefault", "newAddress"));
        submit(a);
        // In newAddress mode the screen finishes with the address saved as both billing and
        // shipping, and the server list still grows to two.
        assertTrue(a.isFinishing() && (saved("billingAddress") + saved("shippingAddress")).matches(".*Delhi.*Delhi.*"));
        assertEquals(2, book(0).getAsJsonArray("addresses").size());
    }

    @Test
    public void fromCheckoutSavesOnlyThatTypeAsNotDefault() {
        AddaddressActivity a = start(extras("addressSelect", "shipping"));
        // Ticking the default box does not matter from checkout: only the chosen type is saved
        // locally, and the server gets no default_shipping.
        a.findViewById(default_address).performClick();
        submit(a);
        assertEquals("empty", saved("billingAddress"));
        assertTrue(saved("shippingAddress").contains("Delhi"));
        assertFalse(book(2).has("default_shipping"));
        // The addressSelect extra is passed on to the next screen.
        assertEquals("shipping", shadowOf(a).getNextStartedActivity().getStringExtra("addressSelect"));
    }

    @Test
    public void cancelCountryFailureAndOffline() {
        start(extras()).findViewById(new_address_cancel).performClick();
        assertTrue(controller.get().isFinishing());
        // Opened with no extras at all, the form offers the default checkbox.
        assertEquals(View.VISIBLE, start(new Intent(app, AddaddressActivity.class)).findViewById(default_address).getVisibility());

        // A loopback URL on port 1, where nothing is expected to listen, makes the country request
        // fail.
        pref.saveString(app, "base_url", "http://127.0.0.1:1/");
        AddaddressActivity a = start(extras());
        // After the failure the country spinner holds only its placeholder, and a generic error
        // toast is shown.
        assertEquals("Set country|1 Something went wrong, please try again",
                text(a, country_spinner) + ((Spinner) a.findViewById(country_spinner)).getCount() + " " + ShadowToast.getTextOfLatestToast());

        // The real network info is saved before clearing it, so connectivity can be restored
        // before retrying.
        pref.saveString(app, "base_url", shop.baseUrl());
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        var network = cm.getActiveNetworkInfo();
        // With no active network, the screen shows network_layout instead of the form.
        shadowOf(cm).setActiveNetworkInfo(null);
        a = start(extras());
        assertEquals(View.VISIBLE, a.findViewById(network_layout).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Retrying after connectivity returns loads the countries: the placeholder plus two.
        a.findViewById(network_try).performClick();
        settle();
        assertEquals(View.VISIBLE, a.findViewById(main_layout).getVisibility());
        assertEquals(3, ((Spinner) a.findViewById(country_spinner)).getCount());
    }

    @Test
    public void validationRules() {
        // addressValidation checks fields in a fixed order and toasts about the first missing one,
        // so each rejects call pins that order.
        AddressDetails d = new AddressDetails();
        rejects(d, "first name");
        d.setmFname("Sam");
        rejects(d, "last name");
        d.setmLname("Okafor");
        d.setmEmail("sam@shop");
        rejects(d, "valid email address");
        d.setmEmail("sam@shop.example");
        rejects(d, "mobile number");
        d.setmMobileNumber("5550303");
        rejects(d, "street");
        d.setmStreet("1 Main St");
        rejects(d, "city");
        d.setmCity("Pune");
        rejects(d, "postcode");
        d.setmPinCode("411001");
        rejects(d, "country");
        d.setmCountryId("IN");
        rejects(d, "state");
        // Without the state requirement, the same details pass as they are; with it, they pass
        // only once a region id is set.
        assertTrue(new CommonValidation(app).addressValidation(app, d, false));
        d.setmRegionId("580");
        assertTrue(new CommonValidation(app).addressValidation(app, d, true));
    }

    private void rejects(AddressDetails d, String field) {
        assertFalse(new CommonValidation(app).addressValidation(app, d, true));
        // The toast ends with the field's name, for example "mobile number".
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(field));
    }

    @Test
    public void locationFillsTheFormAndStops() {
        Address found = new Address(Locale.US);
        // From this full address line, the street field ends up showing only "5 MG Road". City,
        // postcode, country and state come from their own fields.
        found.setAddressLine(0, "5 MG Road, Mumbai, Maharashtra 400001, India");
        found.setLocality("Mumbai");
        found.setPostalCode("400001");
        found.setAdminArea("Maharashtra");
        found.setCountryName("India");
        FoundAddress.sFound = List.of(found);
        AddaddressActivity a = start(extras());
        // The fix stays at 0,0 because FoundAddress ignores coordinates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(lm).simulateLocation(fix);
        settle();
        assertEquals("5 MG Road|Mumbai|400001|India|Maharashtra|", text(a, new_address_streetEdit, new_address_cityEdit, new_address_pincodeEdit, country_spinner, state_spinner));
        // After one fix fills the form, no location listener remains registered.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void locationOffResolvesThenRechecksAndLeavingStops() {
        // With location switched off, the activity requests a resolution through an intent sender,
        // and sending it opens the location source settings.
        shadowOf(lm).setLocationEnabled(false);
        AddaddressActivity a = start(extras());
        var resolution = shadowOf(a).getLastIntentSenderRequest();
        resolution.send();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(lm).setLocationEnabled(true);
        // Returning RESULT_OK after location is enabled makes the activity check again and
        // register for updates.
        a.onActivityResult(resolution.requestCode, Activity.RESULT_OK, null);
        settle();
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // Pausing the activity removes its listeners.
        controller.pause();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void permanentlyDeniedOpensAppSettings() {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        start(extras());
        // With the permission denied, Dexter starts its own activity to ask. That activity is
        // built from the intent it was started with.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        dexter.onRequestPermissionsResult(42, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        // Reporting the denial to Dexter ends with the app opening its own details page in
        // settings.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.tellenix", settings.getAction() + " " + settings.getData());
    }
}
