// Stand-in for the country picker library's Country (the library is not served here).
package countrypicker.model;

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
}
