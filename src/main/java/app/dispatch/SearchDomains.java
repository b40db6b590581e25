/*
 * Maps country codes to domain endings using two tables filled once in the static block: a general
 * table with 36 entries and a book table with 10. getCachedDomain reads the chosen country from
 * the default shared preferences and looks it up in whichever table the caller passes in.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Country to web-domain ending for the product, book, map and web searches (zxing LocaleManager):
 * the "preferences_search_country" setting ("-" = the device's country) picks the country.
 */
public final class SearchDomains {
    public static final HashMap<String, String> countryDomains = new HashMap<>();
    public static final HashMap<String, String> bookDomains = new HashMap<>();

    static {
        // Keys are upper-case ISO country codes, the form Locale.getCountry returns. Values are
        // domain endings, for example GB maps to co.uk.
        String[][] google = {
                {"AR", "com.ar"}, {"AU", "com.au"}, {"BR", "com.br"}, {"BG", "bg"}, {"CA", "ca"},
                {"CN", "cn"}, {"CZ", "cz"}, {"DK", "dk"}, {"FI", "fi"}, {"FR", "fr"}, {"DE", "de"},
                {"GR", "gr"}, {"HU", "hu"}, {"IN", "co.in"}, {"ID", "co.id"}, {"IT", "it"},
                {"JP", "co.jp"}, {"KR", "co.kr"}, {"NL", "nl"}, {"PL", "pl"}, {"PT", "pt"},
                {"RO", "ro"}, {"RU", "ru"}, {"SK", "sk"}, {"SI", "si"}, {"ES", "es"}, {"SE", "se"},
                {"CH", "ch"}, {"TW", "tw"}, {"TR", "com.tr"}, {"UA", "com.ua"}, {"GB", "co.uk"},
                {"US", "com"}, {"MX", "com.mx"}, {"VN", "com.vn"}, {"TH", "co.th"}};
        for (String[] pair : google) {
            countryDomains.put(pair[0], pair[1]);
        }
        String[][] books = {{"AU", "com.au"}, {"FR", "fr"}, {"DE", "de"}, {"IT", "it"}, {"JP", "co.jp"},
                {"NL", "nl"}, {"ES", "es"}, {"CH", "ch"}, {"GB", "co.uk"}, {"US", "com"}};
        for (String[] pair : books) {
            bookDomains.put(pair[0], pair[1]);
        }
    }

    private SearchDomains() {
    }

    /** The domain ending for the chosen (or the device's) country; "com" when the map lacks it. */
    public static String getCachedDomain(Map<String, String> domains, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String country = prefs.getString("preferences_search_country", "-");
        // A missing, empty or "-" setting falls back to the device's country. For example, "-" on
        // a de_DE device gives DE and then "de".
        if (country == null || country.isEmpty() || "-".equals(country)) {
            Locale locale = Locale.getDefault();
            // A language-only locale has an empty country, which misses both maps and so ends up
            // as "com".
            country = locale == null ? "US" : locale.getCountry();
        }
        String domain = domains.get(country);
        // Any code not in the map, such as one only in the general table when the book table is
        // passed, gives "com".
        return domain == null ? "com" : domain;
    }
}
