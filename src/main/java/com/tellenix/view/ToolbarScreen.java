/*
 * Sets the shared layout before initToolBar, which looks up toolbar views inside it and so needs
 * it loaded first.
 */
package com.tellenix.view;

import android.os.Bundle;

import com.tellenix.R;

/**
 * A screen of the larger app that this project only starts or marks: it shows the toolbar.
 */
public class ToolbarScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        initToolBar();
    }
}
