// Stand-in for the country picker library's dialog (not served on Maven Central): a searchable list of
// the ISO countries, each with its name and dial code, reporting the tapped one to the listener.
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
import androidx.fragment.app.DialogFragment;
import countrypicker.listener.OnCountrySelectedListener;
import countrypicker.model.Country;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryPickerDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";

    private OnCountrySelectedListener listener;
    private EditText searchEditText;
    private final List<Country> shown = new ArrayList<>();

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

    /** The country of the locale's country part. */
    public Country getCountryByLocale(Context context, Locale locale) {
        return Country.fromCode(locale.getCountry());
    }

    private static List<Country> allCountries() {
        List<Country> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            list.add(Country.fromCode(code));
        }
        Collections.sort(list, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        String title = getArguments() == null ? null : getArguments().getString(ARG_TITLE);
        if (getDialog() != null && title != null && !title.isEmpty()) {
            getDialog().setTitle(title);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        root.addView(searchEditText);
        ListView listView = new ListView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        root.addView(listView);

        List<Country> all = allCountries();
        Runnable filter = () -> {
            String query = searchEditText.getText().toString().trim().toLowerCase(Locale.ROOT);
            shown.clear();
            adapter.clear();
            for (Country country : all) {
                if (query.isEmpty() || country.getName().toLowerCase(Locale.ROOT).contains(query)
                        || country.getCode().toLowerCase(Locale.ROOT).startsWith(query)) {
                    shown.add(country);
                    adapter.add(country.getDialCode().isEmpty() ? country.getName()
                            : country.getName() + " (" + country.getDialCode() + ")");
                }
            }
            adapter.notifyDataSetChanged();
        };
        filter.run();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { filter.run(); }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Country country = shown.get(position);
            if (listener != null) {
                listener.onCountrySelected(country.getName(), country.getCode(), country.getDialCode(), country.getFlag());
            }
        });
        return root;
    }
}
