// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration (AppLovin MAX SDK, not served).
package com.applovin.sdk;

import java.util.Arrays;
import java.util.List;

public class AppLovinSdkConfiguration {
    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }

    // GDPR region (EEA, UK, Switzerland): the consent flow applies there.
    private static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    private final String countryCode;

    public AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode == null ? "" : countryCode.toLowerCase();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public ConsentDialogState getConsentDialogState() {
        if (countryCode.isEmpty()) {
            return ConsentDialogState.UNKNOWN;
        }
        // Chosen from a fixed country list here, not from AppLovin's server-side geography.
        return GDPR_COUNTRIES.contains(countryCode.toUpperCase()) ? ConsentDialogState.APPLIES : ConsentDialogState.DOES_NOT_APPLY;
    }
}
