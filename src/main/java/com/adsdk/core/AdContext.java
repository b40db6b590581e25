/*
 * Describes one ad placement: its name, its format, an optional preferred mediation and one unit
 * id per mediation network. getAdUnitId picks the id for whichever mediation resolveMediation
 * settles on. A remote force-switch flag or a missing configured mediation sends that choice to
 * the SDK-wide mediation. Two instances are equal only when all five fields match, and hashCode
 * hashes the same five fields.
 */
package com.adsdk.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;

public final class AdContext {

    public final String name;
    public final AdFormat format;
    public final Mediation mediation;
    public final String maxAdUnitId;
    public final String admobAdUnitId;

    /**
     * name and format must be non-null, and a null check rejects either one; mediation and both
     * unit ids may be null.
     */
    public AdContext(String name, AdFormat format, Mediation mediation, String maxAdUnitId, String admobAdUnitId) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(format, "format");
        this.name = name;
        this.format = format;
        this.mediation = mediation;
        this.maxAdUnitId = maxAdUnitId;
        this.admobAdUnitId = admobAdUnitId;
    }

    // Default-arguments constructor: set bits in mask mark parameters that fall back to null.
    public AdContext(String name, AdFormat format, Mediation mediation, String maxAdUnitId, String admobAdUnitId, int mask, DefaultConstructorMarker marker) {
        // Bits 4, 8 and 16 stand for the third, fourth and fifth parameters; for example, mask 24
        // nulls both unit ids and keeps the mediation as given.
        this(name, format, (mask & 4) != 0 ? null : mediation, (mask & 8) != 0 ? null : maxAdUnitId, (mask & 16) != 0 ? null : admobAdUnitId);
    }

    public final AdFormat getFormat() {
        return this.format;
    }

    /**
     * Looks up the id for an explicit network and ignores both the configured mediation and the
     * remote override; the result may be null if that id was never set.
     */
    public final String getAdUnitIdFor(Mediation mediation) {
        Intrinsics.checkNotNullParameter(mediation, "mediation");
        switch (mediation) {
            case MAX:
                return this.maxAdUnitId;
            case ADMOB:
                return this.admobAdUnitId;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The result can change between calls without this object changing, because resolveMediation
     * reads remote config and global SDK state each time.
     */
    public final String getAdUnitId() {
        Mediation mediation = this.resolveMediation();
        switch (mediation) {
            case MAX:
                return this.maxAdUnitId;
            case ADMOB:
                return this.admobAdUnitId;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /**
     * The remote force-switch takes precedence even over an explicitly configured mediation;
     * otherwise a null configured value falls back to the SDK-wide choice.
     */
    public final Mediation resolveMediation() {
        if (OxRemoteConfigHelper.isForceSwitchMediation()) {
            return SdkInitializer.getMediation();
        } else {
            Mediation configured = this.mediation;
            return configured == null ? SdkInitializer.getMediation() : this.mediation;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdContext)) {
            return false;
        } else {
            AdContext that = (AdContext) other;
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (this.format != that.format) {
                return false;
            } else if (this.mediation != that.mediation) {
                return false;
            } else if (!Intrinsics.areEqual(this.maxAdUnitId, that.maxAdUnitId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.admobAdUnitId, that.admobAdUnitId);
            }
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same five fields equals compares, with each null
        // field contributing 0.
        int result = this.name.hashCode();
        result = 31 * result + this.format.hashCode();
        result = 31 * result + (this.mediation == null ? 0 : this.mediation.hashCode());
        result = 31 * result + (this.maxAdUnitId == null ? 0 : this.maxAdUnitId.hashCode());
        result = 31 * result + (this.admobAdUnitId != null ? this.admobAdUnitId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AdUnit(name=" + this.name + ", format=" + this.format + ", mediation=" + this.mediation + ", maxAdUnitId=" + this.maxAdUnitId + ", admobAdUnitId=" + this.admobAdUnitId + ")";
    }
}
