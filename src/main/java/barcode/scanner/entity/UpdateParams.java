/*
 * Carries the parameters of an update: the table and new content values pass to the parent
 * InsertParams, and this class adds the where clause and its arguments that pick the rows.
 */
package barcode.scanner.entity;

import android.content.ContentValues;

/**
 * 更新参数
 */
public class UpdateParams extends InsertParams {
    private String mWhereClause;
    private String[] mWhereArgs;

    public String[] getWhereArgs() {
        return mWhereArgs;
    }

    public String getWhereClause() {
        return mWhereClause;
    }

    public UpdateParams(String table, ContentValues values, String whereClause, String[] whereArgs) {
        super(table, values);
        this.mWhereClause = whereClause;
        this.mWhereArgs = whereArgs;
    }

    /**
     * Passes null for the content values.
     */
    public UpdateParams(String table, String whereClause, String[] whereArgs) {
        this(table, null, whereClause, whereArgs);
    }

    /**
     * Appends the where clause but not its arguments.
     */
    @Override
    public String toString() {
        return super.toString() + " , mWhereClause : " + mWhereClause;
    }
}
