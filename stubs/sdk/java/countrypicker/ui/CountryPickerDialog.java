// Stand-in for the country picker library's dialog (the library is not served here): a searchable
// list of the ISO countries, named in the default locale, with their dialling codes.
package countrypicker.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import countrypicker.listener.OnCountrySelectedListener;
import countrypicker.model.Country;

public class CountryPickerDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";
    /** A plain placeholder used as every country's flag. */
    private static final int FLAG = android.R.drawable.ic_menu_mapmode;
    private static final Map<String, String> DIAL_CODES = new HashMap<>();

    static {
        String[] pairs = {
            "SG", "+65", "MY", "+60", "ID", "+62", "TH", "+66", "PH", "+63", "VN", "+84", "BN", "+673",
            "KH", "+855", "MM", "+95", "LA", "+856", "CN", "+86", "HK", "+852", "TW", "+886", "JP", "+81",
            "KR", "+82", "IN", "+91", "AU", "+61", "NZ", "+64", "GB", "+44", "US", "+1", "CA", "+1",
            "DE", "+49", "FR", "+33", "NL", "+31", "CH", "+41", "AE", "+971", "SA", "+966"
        };
        for (int i = 0; i < pairs.length; i += 2) {
            DIAL_CODES.put(pairs[i], pairs[i + 1]);
        }
    }

    private OnCountrySelectedListener listener;
    private EditText searchEditText;

    public static CountryPickerDialog newInstance(String title) {
        CountryPickerDialog dialog = new CountryPickerDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    /** The country of the locale's region, named in the default locale. */
    public Country getCountryByLocale(@Nullable Context context, Locale locale) {
        return toCountry(locale.getCountry());
    }

    private static Country toCountry(String code) {
        String upper = code.toUpperCase(Locale.ROOT);
        String name = new Locale("", upper).getDisplayCountry();
        String dial = DIAL_CODES.get(upper);
        return new Country(upper, name, dial == null ? "" : dial, FLAG);
    }

    private static List<Country> allCountries() {
        List<Country> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            list.add(toCountry(code));
        }
        Collections.sort(list, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (getDialog() != null && getArguments() != null) {
            getDialog().setTitle(getArguments().getString(ARG_TITLE));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        searchEditText = new EditText(context);
        ListView listView = new ListView(context);
        root.addView(searchEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final List<Country> all = allCountries();
        final List<Country> shown = new ArrayList<>(all);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        final Runnable refresh = () -> {
            adapter.clear();
            for (Country c : shown) {
                adapter.add(c.getName() + " (" + c.getDialCode() + ")");
            }
            adapter.notifyDataSetChanged();
        };
        refresh.run();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Country c = shown.get(position);
            if (listener != null) {
                listener.onCountrySelected(c.getName(), c.getCode(), c.getDialCode(), c.getFlag());
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                String query = s.toString().trim().toLowerCase(Locale.ROOT);
                shown.clear();
                for (Country c : all) {
                    if (c.getName().toLowerCase(Locale.ROOT).contains(query) || c.getCode().equalsIgnoreCase(query)) {
                        shown.add(c);
                    }
                }
                refresh.run();
            }
        });
        return root;
    }
}
