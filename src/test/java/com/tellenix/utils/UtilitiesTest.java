/*
 * Exercises small helpers through real Android objects under Robolectric and checks only
 * observable effects: values read back from preferences, a file's bytes, virtual time spent
 * scrolling, and a flag set on a parent view. Each test builds its own context objects, so no test
 * depends on another's state.
 */
package com.tellenix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void sharedPreferenceKeepsOneNamespaceWithEmptyDefault() {
        // The context-taking and config methods share one store: a value written through either
        // can be read through the other, and a missing key reads as "empty".
        SharedPreference pref = SharedPreference.getInstance();
        assertEquals("empty", pref.getString(mContext, "username"));
        pref.saveString(mContext, "username", "ann@shop.example");
        pref.saveBoolean(mContext, "isChangeAddress", true);
        assertEquals("ann@shop.example", pref.getConfigString("username"));
        assertTrue(pref.getConfigStatus("isChangeAddress"));
        pref.saveConfigString("price", "12.5");
        assertEquals("12.5", pref.getString(mContext, "price"));
        pref.removeValue(mContext, "price");
        assertEquals("empty", pref.getConfigString("price"));
        // Clearing removes every key, so the boolean read falls back to false.
        pref.clearSharedPreference(mContext);
        assertFalse(pref.getBoolean(mContext, "isChangeAddress"));
    }

    @Test
    public void databaseIsCopiedUnderExternalFilesOnlyWhenItExists() throws Exception {
        File copy = new File(mContext.getExternalFilesDir(null), "Database/ElitemCommerce.db");
        // With no database file yet, the copy is skipped and no file appears under the Database
        // folder of the external files directory.
        DatabaseUtil.copyDatabaseToExtStg(mContext);
        assertFalse(copy.exists());

        File db = mContext.getDatabasePath("ElitemCommerce.db");
        db.getParentFile().mkdirs();
        // Four arbitrary bytes are enough for a byte-for-byte check that the copy is exact.
        byte[] data = {1, 2, 3, 4};
        Files.write(db.toPath(), data);
        DatabaseUtil.copyDatabaseToExtStg(mContext);
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void customLayoutManagerReachesThePositionMoreSlowly() {
        // Both managers run the same scroll on the same virtual clock; the custom one must take
        // strictly longer.
        long custom = scrollTime(new MyCustomLayoutManager(mContext));
        long plain = scrollTime(new LinearLayoutManager(mContext));
        assertTrue(custom + " > " + plain, custom > plain);
    }

    /** Milliseconds that a smooth scroll to item 40 of 50 takes; fails if it never gets there. */
    private long scrollTime(LinearLayoutManager manager) {
        // Each measurement builds a fresh activity and list, so the two runs share no scroll
        // state.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Fifty rows 100 px high make the list far taller than the screen, so item 40
                // starts below the visible area.
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        activity.setContentView(list);
        // Running queued work once finishes the first layout before the clock starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric this is a virtual clock that only idleFor advances, so the result
        // counts 10 ms steps rather than real time.
        long start = SystemClock.uptimeMillis();
        list.smoothScrollToPosition(40);
        // The loop is capped at 1000 steps of 10 ms, which is 10 seconds of virtual time.
        for (int i = 0; i < 1000 && manager.findLastCompletelyVisibleItemPosition() < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // A scroll that never arrives fails here instead of returning a misleading time.
        assertTrue(manager.findLastCompletelyVisibleItemPosition() >= 40);
        return SystemClock.uptimeMillis() - start;
    }

    @Test
    public void touchyWebViewKeepsItsParentFromIntercepting() {
        // A one-element array lets the anonymous subclass record the value it was passed.
        final boolean[] disallowed = {false};
        FrameLayout parent = new FrameLayout(mContext) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        TouchyWebView webView = new TouchyWebView(mContext);
        parent.addView(webView);
        // A single ACTION_DOWN at (1, 1) must be enough to make the web view call
        // requestDisallowInterceptTouchEvent(true) on its parent.
        webView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(disallowed[0]);
    }
}
