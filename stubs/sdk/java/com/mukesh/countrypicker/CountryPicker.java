// Stand-in for the country picker library (com.mukesh.countrypicker, not served from Maven Central):
// a dialog listing countries with their dialling codes; a tap hands the country to the listener.
package com.mukesh.countrypicker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryPicker extends DialogFragment {
    private static final String ARG_TITLE = "title";

    // Flags are placeholders: one framework drawable for every country.
    private static final int FLAG = android.R.drawable.ic_menu_mapmode;

    /**
     * Only these fourteen countries are offered, unlike the library, which lists every country,
     * each with its own flag image.
     */
    private static final Country[] COUNTRIES = {
            new Country("AU", "Australia", "+61", FLAG),
            new Country("CN", "China", "+86", FLAG),
            new Country("HK", "Hong Kong", "+852", FLAG),
            new Country("IN", "India", "+91", FLAG),
            new Country("ID", "Indonesia", "+62", FLAG),
            new Country("JP", "Japan", "+81", FLAG),
            new Country("MY", "Malaysia", "+60", FLAG),
            new Country("PH", "Philippines", "+63", FLAG),
            new Country("SG", "Singapore", "+65", FLAG),
            new Country("KR", "South Korea", "+82", FLAG),
            new Country("TH", "Thailand", "+66", FLAG),
            new Country("GB", "United Kingdom", "+44", FLAG),
            new Country("US", "United States", "+1", FLAG),
            new Country("VN", "Vietnam", "+84", FLAG),
    };

    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    /** The country of the locale's region; the first listed country when the region is unknown. */
    public Country getCountryByLocale(@NonNull Context context, @NonNull Locale locale) {
        String region = locale.getCountry();
        for (Country country : COUNTRIES) {
            if (country.getCode().equalsIgnoreCase(region)) {
                return country;
            }
        }
        return COUNTRIES[0];
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : null;
        if (getDialog() != null && title != null && !title.isEmpty()) {
            getDialog().setTitle(title);
        }
        List<String> labels = new ArrayList<>();
        for (Country country : COUNTRIES) {
            labels.add(country.getName() + " (" + country.getDialCode() + ")");
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Country country = COUNTRIES[position];
            if (listener != null) {
                listener.onSelectCountry(country.getName(), country.getCode(), country.getDialCode(), country.getFlag());
            }
        });
        return listView;
    }
}
