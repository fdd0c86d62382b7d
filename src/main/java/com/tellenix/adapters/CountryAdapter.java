package com.tellenix.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tellenix.model.CountryModel;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<CountryModel> {
    public CountryAdapter(Context context, int layout, List<CountryModel> items) {
        super(context, layout, items);
    }
}
