/*
 * Carries the stored fields of one created code. All of them are final except the delete flag,
 * which can be toggled on the shared instance. Equality and hashing use only id, so two beans with
 * the same id and different text are equal, and two beans with null ids are equal too.
 */
package barcode.scanner.entity;

/** One created code: a row of table "history_create" (see history.HistoryRepository.CREATE_COLUMNS). */
public final class CreateQRCodeBean {
    private final String type;
    private final String text;
    private final long timestamp;
    private final String contactName;
    private final String contactNumber;
    private final String contactEmail;
    private final String barcodeBitmap;
    private final String id;
    private boolean delete;
    private final String content;
    private final String remark;

    public CreateQRCodeBean(String type, String text, long timestamp, String contactName, String contactNumber,
            String contactEmail, String barcodeBitmap, String id, boolean delete, String content, String remark) {
        this.type = type;
        this.text = text;
        this.timestamp = timestamp;
        this.contactName = contactName;
        this.contactNumber = contactNumber;
        this.contactEmail = contactEmail;
        this.barcodeBitmap = barcodeBitmap;
        this.id = id;
        this.delete = delete;
        this.content = content;
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getBarcodeBitmap() {
        return barcodeBitmap;
    }

    public String getId() {
        return id;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    /** Rows are the same code when their ids match, so selections survive a reload of the list. */
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        return other instanceof CreateQRCodeBean && java.util.Objects.equals(id, ((CreateQRCodeBean) other).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals treating null ids as equal.
        return java.util.Objects.hashCode(id);
    }
}
