/*
 * Turns a region list into spinner rows, so a selected position indexes back into the list for the
 * region's id and code.
 */
package com.tellenix.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tellenix.R;
import com.tellenix.model.RegionModel;

import java.util.List;

/**
 * Spinner adapter showing each region's name, in the order of the list.
 */
public class StateAdapter extends ArrayAdapter<String> {

    public StateAdapter(Context context, int layout, List<RegionModel> regionModels) {
        // Text goes into the layout's spinner_text view.
        super(context, layout, R.id.spinner_text);
        for (RegionModel regionModel : regionModels) {
            add(regionModel.getName());
        }
    }
}
