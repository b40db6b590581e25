/*
 * Immutable value holder for one APS configuration: a required app id, slot ids for banner, MREC,
 * interstitial and rewarded that may be null, and an interstitial type code. equals, hashCode and
 * toString all use these six fields.
 */
package com.adsdk.core;

import kotlin.jvm.internal.Intrinsics;

public final class ApsIds {

    public final String appId;
    public final String bannerId;
    public final String rewardedId;
    public final String interstitialId;
    public final int interstitialType;
    public final String mrecId;

    /**
     * The parameter order differs from the field order: mrecId comes before interstitialId, and
     * rewardedId comes last.
     */
    public ApsIds(String appId, String bannerId, String mrecId, String interstitialId, int interstitialType, String rewardedId) {
        // A null appId is rejected with an exception before any field is assigned; the other ids
        // may be null.
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
        this.bannerId = bannerId;
        this.mrecId = mrecId;
        this.interstitialId = interstitialId;
        this.interstitialType = interstitialType;
        this.rewardedId = rewardedId;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getBannerId() {
        return this.bannerId;
    }

    public final String getInterstitialId() {
        return this.interstitialId;
    }

    public final int getInterstitialType() {
        return this.interstitialType;
    }

    public final String getMrecId() {
        return this.mrecId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ApsIds)) {
            return false;
        } else {
            ApsIds ids = (ApsIds)other;
            // Intrinsics.areEqual handles null, so two null ids count as equal.
            if (!Intrinsics.areEqual(this.appId, ids.appId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bannerId, ids.bannerId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mrecId, ids.mrecId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.interstitialId, ids.interstitialId)) {
                return false;
            } else if (this.interstitialType != ids.interstitialType) {
                return false;
            } else {
                return Intrinsics.areEqual(this.rewardedId, ids.rewardedId);
            }
        }
    }

    public final String getRewardedId() {
        return this.rewardedId;
    }

    @Override
    public int hashCode() {
        // appId is never null after the constructor check, so it is used without a guard. For
        // example, if every optional id is null and interstitialType is 2, the result is
        // appId.hashCode() * 28629151 + 62 in wrapping int arithmetic.
        int result = this.appId.hashCode();
        result = result * 31 + (this.bannerId == null ? 0 : this.bannerId.hashCode());
        result = result * 31 + (this.mrecId == null ? 0 : this.mrecId.hashCode());
        result = result * 31 + (this.interstitialId == null ? 0 : this.interstitialId.hashCode());
        result = result * 31 + this.interstitialType;
        result = result * 31 + (this.rewardedId == null ? 0 : this.rewardedId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        String appId = this.appId;
        String bannerId = this.bannerId;
        String mrecId = this.mrecId;
        String interstitialId = this.interstitialId;
        int interstitialType = this.interstitialType;
        String rewardedId = this.rewardedId;
        // The labels mRecId, interId and interType differ from the field names they print.
        StringBuilder builder = (new StringBuilder()).append("ApsIds(appId=").append(appId).append(", bannerId=").append(bannerId).append(", mRecId=");
        builder.append(mrecId).append(", interId=").append(interstitialId).append(", interType=");
        builder.append(interstitialType).append(", rewardedId=").append(rewardedId).append(")");
        return builder.toString();
    }
}
