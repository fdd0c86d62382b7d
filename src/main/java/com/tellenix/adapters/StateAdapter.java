package com.tellenix.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tellenix.model.RegionModel;

import java.util.List;

public class StateAdapter extends ArrayAdapter<RegionModel> {
    public StateAdapter(Context context, int layout, List<RegionModel> items) {
        super(context, layout, items);
    }
}
