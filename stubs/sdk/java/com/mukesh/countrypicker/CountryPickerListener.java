// Stand-in for the country picker library (com.mukesh.countrypicker, not served from Maven Central):
// the callback of a pick.
package com.mukesh.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
