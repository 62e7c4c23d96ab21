// Stand-in data for the country picker library: international dial codes by ISO 3166 alpha-2 code.
package countrypicker.model;

import java.util.HashMap;
import java.util.Map;

final class DialCodes {
    private static final String TABLE =
        "AE971,AF93,AL355,AM374,AR54,AT43,AU61,AZ994,BD880,BE32,BG359,BH973,BN673,BR55,BY375,CA1,CH41,CL56,"
      + "CN86,CO57,CY357,CZ420,DE49,DK45,DZ213,EE372,EG20,ES34,FI358,FJ679,FR33,GB44,GE995,GH233,GR30,HK852,"
      + "HR385,HU36,ID62,IE353,IL972,IN91,IQ964,IR98,IS354,IT39,JO962,JP81,KE254,KG996,KH855,KR82,KW965,KZ7,"
      + "LA856,LB961,LK94,LT370,LU352,LV371,MA212,MM95,MN976,MO853,MT356,MU230,MV960,MX52,MY60,NG234,NL31,"
      + "NO47,NP977,NZ64,OM968,PE51,PG675,PH63,PK92,PL48,PT351,QA974,RO40,RS381,RU7,SA966,SE46,SG65,SI386,"
      + "SK421,TH66,TL670,TN216,TR90,TW886,UA380,US1,UY598,UZ998,VE58,VN84,YE967,ZA27,ZW263";
    private static final Map<String, String> CODES = new HashMap<>();

    static {
        for (String entry : TABLE.split(",")) {
            CODES.put(entry.substring(0, 2), "+" + entry.substring(2));
        }
    }

    private DialCodes() {}

    static String of(String isoCode) {
        String dial = CODES.get(isoCode);
        return dial == null ? "" : dial;
    }
}
