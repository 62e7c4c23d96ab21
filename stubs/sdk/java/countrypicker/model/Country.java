// Stand-in for the country picker library's country (ISO code, display name, dial code; no flag art: one
// framework drawable stands for every flag, as callers load it as a drawable).
package countrypicker.model;

import java.util.Locale;

public class Country {
    private final String code;
    private final String name;
    private final String dialCode;
    private final int flag;

    public Country(String code, String name, String dialCode, int flag) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
        this.flag = flag;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
    public String getDialCode() { return dialCode; }
    public int getFlag() { return flag; }

    /** The country of an ISO 3166 alpha-2 code, named in the default locale; dial code "" when unknown. */
    public static Country fromCode(String code) {
        String upper = code == null ? "" : code.toUpperCase(Locale.ROOT);
        String name = new Locale("", upper).getDisplayCountry();
        return new Country(upper, name, DialCodes.of(upper), android.R.drawable.ic_menu_mapmode);
    }
}
