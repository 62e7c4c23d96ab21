// Stand-in for the country picker library's selection listener (the library is not served here).
package countrypicker.listener;

public interface OnCountrySelectedListener {
    void onCountrySelected(String name, String code, String dialCode, int flag);
}
