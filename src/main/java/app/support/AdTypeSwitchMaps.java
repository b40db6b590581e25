/*
 * Maps enum ordinals to small case numbers for switch statements, filled once in the static
 * initializer. Each write is wrapped so that a constant missing at run time leaves its slot at 0.
 */
package app.support;

import com.adsdk.android.ads.config.AdFormat;

import com.amazon.device.ads.AdType;

/**
 * Ordinal lookup tables for switches over ad types.
 */
public abstract class AdTypeSwitchMaps {

    /**
     * Indexed by AdType ordinal: DISPLAY maps to 1, INTERSTITIAL to 2, VIDEO to 3, and every other
     * slot stays 0.
     */
    public static final int[] $SwitchMap$com$amazon$device$ads$AdType = new int[AdType.values().length];
    public static final int[] $SwitchMap$ads$AdFormat;

    static {
        try {
            $SwitchMap$com$amazon$device$ads$AdType[AdType.DISPLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazon$device$ads$AdType[AdType.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazon$device$ads$AdType[AdType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$AdFormat = new int[AdFormat.values().length];
        try {
            // Fixed ordinals 0, 1, 2 and 5 map to 1, 2, 3 and 4. Slot 5 requires AdFormat to have
            // at least six constants.
            $SwitchMap$ads$AdFormat[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$AdFormat[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$AdFormat[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$AdFormat[5] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
