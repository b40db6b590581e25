/*
 * Holds one history entry as plain values. Besides the zxing Result and the display, format and
 * type strings, it carries separate fields for the phone, SMS, e-mail, geo, calendar and
 * address-book content of a scan. All of these are fixed at construction; only the delete flag can
 * change afterwards, through setDelete. Identity rests on the id alone, because equals and
 * hashCode compare nothing else.
 */
package barcode.scanner.qrcode.reader.flashlight.history;

import com.google.zxing.Result;

/** One scan of the history list: a row of table "history" (see history.HistoryRepository.COLUMNS). */
public final class HistoryItem {
    /**
     * Row key. It is the only field equals and hashCode read, so two items with equal ids are
     * equal even when every other field differs.
     */
    private final String id;
    /**
     * The zxing Result is stored exactly as passed in; nothing in this class reads or derives
     * values from it.
     */
    private final Result result;
    private final String format;
    private final String display;
    private final String type;
    private final long timestamp;
    /**
     * The only non-final field, and it is left out of equals, so changing it never changes an
     * item's identity in a set or map.
     */
    private boolean delete;
    /**
     * Held as a String rather than as an image object; the form of that string is set by the code
     * that builds the item.
     */
    private final String barcodeBitmap;
    private final String phoneNumber;
    private final String smsBody;
    private final String emails;
    private final String telUri;
    private final String geoUri;
    /**
     * Latitude and longitude are primitive doubles, so an entry without a location still holds a
     * number rather than null.
     */
    private final double latitude;
    private final double longitude;
    /**
     * Each e-mail recipient list is kept as one String, so joining and splitting the addresses is
     * up to the code that builds and reads the item.
     */
    private final String email_getTos;
    private final String email_getCCs;
    private final String email_getBCCs;
    private final String email_getSubject;
    private final String email_getBody;
    private final String calendar_description;
    private final String calendar_summary;
    /**
     * The calendar start and end are primitive longs and the all-day flag is an int, so none of
     * them can be null. An absent value arrives as whatever number the caller passes.
     */
    private final long calendar_start_timestamp;
    private final int calendar_is_start_all_day;
    private final long calendar_end_timestamp;
    private final String calendar_location;
    private final String calendar_attendees;
    /**
     * Address-book values that can hold several entries, such as names, phone types or URLs, are
     * also single Strings, so their separator is set outside this class.
     */
    private final String address_book_names;
    private final String address_book_nick_names;
    private final String address_book_pronunciation;
    private final String address_book_phone_types;
    private final String address_book_email_types;
    private final String address_book_note;
    private final String address_book_instant_messenger;
    private final String address_book_address;
    private final String address_book_address_type;
    private final String address_book_org;
    private final String address_book_title;
    private final String address_book_urls;
    private final String address_book_birthday;
    private final String address_book_geo;
    /**
     * Free text attached to the entry. Like every String field here it may be null, because the
     * constructor stores its arguments without checks.
     */
    private final String remark;

    /**
     * Stores each argument in its field as given, with no validation or defaults. Many parameters
     * share the String type, so a swapped argument still compiles; callers must keep this exact
     * order.
     */
    public HistoryItem(String id,
            Result result,
            String format,
            String display,
            String type,
            long timestamp,
            boolean delete,
            String barcodeBitmap,
            String phoneNumber,
            String smsBody,
            String emails,
            String telUri,
            String geoUri,
            double latitude,
            double longitude,
            String email_getTos,
            String email_getCCs,
            String email_getBCCs,
            String email_getSubject,
            String email_getBody,
            String calendar_description,
            String calendar_summary,
            long calendar_start_timestamp,
            int calendar_is_start_all_day,
            long calendar_end_timestamp,
            String calendar_location,
            String calendar_attendees,
            String address_book_names,
            String address_book_nick_names,
            String address_book_pronunciation,
            String address_book_phone_types,
            String address_book_email_types,
            String address_book_note,
            String address_book_instant_messenger,
            String address_book_address,
            String address_book_address_type,
            String address_book_org,
            String address_book_title,
            String address_book_urls,
            String address_book_birthday,
            String address_book_geo,
            String remark) {
        this.id = id;
        this.result = result;
        this.format = format;
        this.display = display;
        this.type = type;
        this.timestamp = timestamp;
        this.delete = delete;
        this.barcodeBitmap = barcodeBitmap;
        this.phoneNumber = phoneNumber;
        this.smsBody = smsBody;
        this.emails = emails;
        this.telUri = telUri;
        this.geoUri = geoUri;
        this.latitude = latitude;
        this.longitude = longitude;
        this.email_getTos = email_getTos;
        this.email_getCCs = email_getCCs;
        this.email_getBCCs = email_getBCCs;
        this.email_getSubject = email_getSubject;
        this.email_getBody = email_getBody;
        this.calendar_description = calendar_description;
        this.calendar_summary = calendar_summary;
        this.calendar_start_timestamp = calendar_start_timestamp;
        this.calendar_is_start_all_day = calendar_is_start_all_day;
        this.calendar_end_timestamp = calendar_end_timestamp;
        this.calendar_location = calendar_location;
        this.calendar_attendees = calendar_attendees;
        this.address_book_names = address_book_names;
        this.address_book_nick_names = address_book_nick_names;
        this.address_book_pronunciation = address_book_pronunciation;
        this.address_book_phone_types = address_book_phone_types;
        this.address_book_email_types = address_book_email_types;
        this.address_book_note = address_book_note;
        this.address_book_instant_messenger = address_book_instant_messenger;
        this.address_book_address = address_book_address;
        this.address_book_address_type = address_book_address_type;
        this.address_book_org = address_book_org;
        this.address_book_title = address_book_title;
        this.address_book_urls = address_book_urls;
        this.address_book_birthday = address_book_birthday;
        this.address_book_geo = address_book_geo;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public Result getResult() {
        return result;
    }

    public String getFormat() {
        return format;
    }

    public String getDisplay() {
        return display;
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the value from the constructor or from the latest setDelete call.
     */
    public boolean isDelete() {
        return delete;
    }

    /**
     * Changes only this flag. Because equals and hashCode ignore it, an item already in a HashSet
     * can still be found after toggling.
     */
    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public String getBarcodeBitmap() {
        return barcodeBitmap;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public String getEmails() {
        return emails;
    }

    public String getTelUri() {
        return telUri;
    }

    public String getGeoUri() {
        return geoUri;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getEmail_getTos() {
        return email_getTos;
    }

    public String getEmail_getCCs() {
        return email_getCCs;
    }

    public String getEmail_getBCCs() {
        return email_getBCCs;
    }

    public String getEmail_getSubject() {
        return email_getSubject;
    }

    public String getEmail_getBody() {
        return email_getBody;
    }

    public String getCalendar_description() {
        return calendar_description;
    }

    public String getCalendar_summary() {
        return calendar_summary;
    }

    public long getCalendar_start_timestamp() {
        return calendar_start_timestamp;
    }

    public int getCalendar_is_start_all_day() {
        return calendar_is_start_all_day;
    }

    public long getCalendar_end_timestamp() {
        return calendar_end_timestamp;
    }

    public String getCalendar_location() {
        return calendar_location;
    }

    public String getCalendar_attendees() {
        return calendar_attendees;
    }

    public String getAddress_book_names() {
        return address_book_names;
    }

    public String getAddress_book_nick_names() {
        return address_book_nick_names;
    }

    public String getAddress_book_pronunciation() {
        return address_book_pronunciation;
    }

    public String getAddress_book_phone_types() {
        return address_book_phone_types;
    }

    public String getAddress_book_email_types() {
        return address_book_email_types;
    }

    public String getAddress_book_note() {
        return address_book_note;
    }

    public String getAddress_book_instant_messenger() {
        return address_book_instant_messenger;
    }

    public String getAddress_book_address() {
        return address_book_address;
    }

    public String getAddress_book_address_type() {
        return address_book_address_type;
    }

    public String getAddress_book_org() {
        return address_book_org;
    }

    public String getAddress_book_title() {
        return address_book_title;
    }

    public String getAddress_book_urls() {
        return address_book_urls;
    }

    public String getAddress_book_birthday() {
        return address_book_birthday;
    }

    public String getAddress_book_geo() {
        return address_book_geo;
    }

    public String getRemark() {
        return remark;
    }

    /** Rows are the same item when their ids match, so selections survive a reload of the list. */
    @Override
    public boolean equals(Object other) {
        return other instanceof HistoryItem && java.util.Objects.equals(id, ((HistoryItem) other).id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone to stay consistent with equals. A null id hashes to 0, and
        // Objects.equals treats two null ids as equal, so all items without an id are equal to one
        // another.
        return java.util.Objects.hashCode(id);
    }
}
