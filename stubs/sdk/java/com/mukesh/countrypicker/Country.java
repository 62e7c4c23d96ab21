// Stand-in for the country picker library (com.mukesh.countrypicker, not served from Maven Central):
// a country as the picker hands it out.
package com.mukesh.countrypicker;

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

    /** ISO 3166 alpha-2 code, e.g. "SG". */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** Dialling code with its plus sign, e.g. "+65". */
    public String getDialCode() {
        return dialCode;
    }

    /** Drawable resource of the flag (a plain placeholder here). */
    public int getFlag() {
        return flag;
    }
}
