/*
 * Turns a country list into spinner rows, so a selected position indexes straight back into that
 * same list.
 */
package com.tellenix.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tellenix.R;
import com.tellenix.model.CountryModel;

import java.util.List;

/**
 * Spinner adapter showing each country's locale name, in the order of the list.
 */
public class CountryAdapter extends ArrayAdapter<String> {

    public CountryAdapter(Context context, int layout, List<CountryModel> countryModels) {
        // Each row inflates the given layout and shows its text in the spinner_text view.
        super(context, layout, R.id.spinner_text);
        for (CountryModel countryModel : countryModels) {
            add(countryModel.getFullNameLocale());
        }
    }
}
