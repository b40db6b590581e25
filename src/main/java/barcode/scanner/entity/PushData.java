/*
 * Builds push data from a push payload map or from intent extras using the same seven keys, and
 * passes it between components as a Parcelable. Both factories need a package name and return null
 * without one, while every other field may stay null. The version code and name stay strings, as
 * received.
 */
package barcode.scanner.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * A pushed "upgrade / recommended app" message. The keys of the push data payload (or of the
 * launch intent extras when the app is opened from a push) are the KEY_* constants.
 */
public class PushData implements Parcelable {
    public static final String PUSH_DATA = "push_data";

    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_UPDATE_LINK = "update_link";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_VERSION_NAME = "version_name";
    public static final String KEY_IMAGE_LINK = "image_link";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENTS = "contents";

    public String mPackageName;
    public String mUpdateLink;
    public String mVersionCode;
    public String mVersionName;
    public String mImageLink;
    public String mTitle;
    public String mContents;

    public PushData() {
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; the two must change
     * together.
     */
    protected PushData(Parcel in) {
        mPackageName = in.readString();
        mUpdateLink = in.readString();
        mVersionCode = in.readString();
        mVersionName = in.readString();
        mImageLink = in.readString();
        mTitle = in.readString();
        mContents = in.readString();
    }

    /** The push data of a data payload, or null when it names no package. */
    public static PushData fromMap(Map<String, String> map) {
        // Example: a map holding only title returns null, while a map holding only package_name
        // gives data whose other six fields are null.
        if (map == null || map.get(KEY_PACKAGE_NAME) == null) {
            return null;
        }
        PushData data = new PushData();
        data.mPackageName = map.get(KEY_PACKAGE_NAME);
        data.mUpdateLink = map.get(KEY_UPDATE_LINK);
        data.mVersionCode = map.get(KEY_VERSION_CODE);
        data.mVersionName = map.get(KEY_VERSION_NAME);
        data.mImageLink = map.get(KEY_IMAGE_LINK);
        data.mTitle = map.get(KEY_TITLE);
        data.mContents = map.get(KEY_CONTENTS);
        return data;
    }

    /** The push data carried as extras, or null when they name no package. */
    public static PushData fromBundle(Bundle extras) {
        // Bundle.getString returns null for a missing key and for a value that is not a String, so
        // a package name stored as another type also yields null.
        if (extras == null || extras.getString(KEY_PACKAGE_NAME) == null) {
            return null;
        }
        PushData data = new PushData();
        data.mPackageName = extras.getString(KEY_PACKAGE_NAME);
        data.mUpdateLink = extras.getString(KEY_UPDATE_LINK);
        data.mVersionCode = extras.getString(KEY_VERSION_CODE);
        data.mVersionName = extras.getString(KEY_VERSION_NAME);
        data.mImageLink = extras.getString(KEY_IMAGE_LINK);
        data.mTitle = extras.getString(KEY_TITLE);
        data.mContents = extras.getString(KEY_CONTENTS);
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the one the Parcel constructor reads back.
        dest.writeString(mPackageName);
        dest.writeString(mUpdateLink);
        dest.writeString(mVersionCode);
        dest.writeString(mVersionName);
        dest.writeString(mImageLink);
        dest.writeString(mTitle);
        dest.writeString(mContents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushData> CREATOR = new Creator<PushData>() {
        @Override
        public PushData createFromParcel(Parcel in) {
            return new PushData(in);
        }

        @Override
        public PushData[] newArray(int size) {
            return new PushData[size];
        }
    };
}
