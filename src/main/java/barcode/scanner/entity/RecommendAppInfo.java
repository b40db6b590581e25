/*
 * Holds the details of a recommended app and lets them travel through an Android Parcel.
 * writeToParcel writes five string fields, and the private Parcel constructor reads them back in
 * the same order, so both sequences must change together. mCacheUri is neither written nor read,
 * so it comes back null after a parcel round trip.
 */
package barcode.scanner.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendAppInfo implements Parcelable {

    public String mPackageName;
    public String mMarketUri;
    public String mApptitle;
    public String mAppDetail;
    public String mIconUrl;
    public String mCacheUri;

    @Override
    public String toString() {
        return "RecommendAppInfo{" +
                "mPackageName='" + mPackageName + '\'' +
                ", mMarketUri='" + mMarketUri + '\'' +
                ", mApptitle='" + mApptitle + '\'' +
                ", mAppDetail='" + mAppDetail + '\'' +
                ", mIconUrl='" + mIconUrl + '\'' +
                '}';
    }

    public RecommendAppInfo() {
    }

    /**
     * Lets Android rebuild single instances through the private constructor and allocate typed
     * arrays of the given size.
     */
    public static final Creator<RecommendAppInfo> CREATOR = new Creator<RecommendAppInfo>() {
        @Override
        public RecommendAppInfo createFromParcel(Parcel in) {
            return new RecommendAppInfo(in);
        }

        @Override
        public RecommendAppInfo[] newArray(int size) {
            return new RecommendAppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPackageName);
        dest.writeString(mMarketUri);
        dest.writeString(mApptitle);
        dest.writeString(mAppDetail);
        dest.writeString(mIconUrl);
    }

    private RecommendAppInfo(Parcel source) {
        mPackageName = source.readString();
        mMarketUri = source.readString();
        mApptitle = source.readString();
        mAppDetail = source.readString();
        mIconUrl = source.readString();
    }
}
