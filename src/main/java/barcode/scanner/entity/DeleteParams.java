/*
 * Carries the parameters of a delete: the table and optional content values pass to the parent
 * InsertParams, and this class adds a where clause and its arguments, set once by a constructor
 * and read through getters.
 */
package barcode.scanner.entity;

import android.content.ContentValues;

/**
 * 删除参数
 */
public class DeleteParams extends InsertParams {
    private String mWhereClause;
    private String[] mWhereArgs;

    public String[] getWhereArgs() {
        return mWhereArgs;
    }

    public String getWhereClause() {
        return mWhereClause;
    }

    public DeleteParams(String table, ContentValues values, String whereClause, String[] whereArgs) {
        super(table, values);
        this.mWhereClause = whereClause;
        this.mWhereArgs = whereArgs;
    }

    /**
     * Passes null for the inherited content values.
     */
    public DeleteParams(String table, String whereClause, String[] whereArgs) {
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
