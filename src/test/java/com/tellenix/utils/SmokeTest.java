package com.tellenix.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.tellenix.view.AddaddressActivity;
import com.tellenix.view.MainActivity;
import com.tellenix.view.MyCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void screensStart() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MyCartActivity.class).setup();
        SharedPreference.getInstance().saveString(RuntimeEnvironment.getApplication(), "customer_info", "{\"email\":\"a@b.c\"}");
        Robolectric.buildActivity(AddaddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddaddressActivity.class).putExtra("isDefault", true)).setup();
        assertEquals("$", SharedPreference.getInstance().getConfigString("currency_symbol"));
    }
}
