// Stand-in for the country picker library's selection callback (the picker the app uses is not served on Maven Central).
package countrypicker.listener;

public interface OnCountrySelectedListener {
    void onCountrySelected(String name, String code, String dialCode, int flagDrawableResID);
}
