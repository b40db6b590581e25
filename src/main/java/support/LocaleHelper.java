/*
 * Names the language used to pick the bundled help pages.
 */
package support;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

/** Language of the bundled help pages (assets/html-<lang>/). */
public final class LocaleHelper {
    public static final Collection<String> SUPPORTED_ASSET_LANGUAGES = Arrays.asList("en");

    public static String getAssetLanguage() {
        // Returns the default locale's language code as is, e.g. "fr".
        return Locale.getDefault().getLanguage();
    }
}
