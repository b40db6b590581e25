/*
 * Carries a version's notes and link as public strings and passes them through a Parcel as two
 * strings, whatsNew then link.
 */
package barcode.scanner.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A newer version offered in-app: its ';'-separated what's-new notes and its store link. */
public class NewVersionInfo implements Parcelable {
    public String whatsNew;
    public String link;

    public NewVersionInfo() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them; changing one order without the
     * other would swap the notes and the link.
     */
    protected NewVersionInfo(Parcel in) {
        whatsNew = in.readString();
        link = in.readString();
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(whatsNew);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewVersionInfo> CREATOR = new Creator<NewVersionInfo>() {
        @Override
        public NewVersionInfo createFromParcel(Parcel in) {
            return new NewVersionInfo(in);
        }

        @Override
        public NewVersionInfo[] newArray(int size) {
            return new NewVersionInfo[size];
        }
    };
}
