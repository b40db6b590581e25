/*
 * Wraps either an SQLiteDatabase (type 0) or an SQLiteProgram (any other type) behind one class.
 * The methods cast target to the type they need, so calling a database method on a program
 * wrapper, or the reverse, throws ClassCastException. Queries go through rawQuery, which installs
 * a SqliteCursorFactory so the schema sees the query before the cursor exists.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

import app.db.DatabaseSchema;
import query.SimpleSqliteQuery;

public class SqliteProgramWrapper implements Closeable {
    public final int type;
    public final SQLiteClosable target;

    public SqliteProgramWrapper(SQLiteClosable closable, int i) {
        this.type = i;
        this.target = closable;
    }

    public void beginTransaction2() {
        ((SQLiteDatabase) this.target).beginTransaction();
    }

    public void bindBlob2(int i, byte[] value) {
        ((SQLiteProgram) this.target).bindBlob(i, value);
    }

    public void bindDouble2(int i, double d) {
        ((SQLiteProgram) this.target).bindDouble(i, d);
    }

    public void bindLong2(int i, long j) {
        ((SQLiteProgram) this.target).bindLong(i, j);
    }

    public void bindNull2(int i) {
        ((SQLiteProgram) this.target).bindNull(i);
    }

    public void bindString2(int i, String value) {
        ((SQLiteProgram) this.target).bindString(i, value);
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // Type 0 closes the database; every other type closes the program, such as the type 1
        // wrappers made by SqliteCursorFactory and SqliteStatementWrapper.
        switch (this.type) {
            case 0:
                ((SQLiteDatabase) this.target).close();
                return;
            default:
                ((SQLiteProgram) this.target).close();
                return;
        }
    }

    public void endTransaction2() {
        ((SQLiteDatabase) this.target).endTransaction();
    }

    public void execSql(String sql) {
        ((SQLiteDatabase) this.target).execSQL(sql);
    }

    public Cursor query(String sql) {
        return rawQuery(new SimpleSqliteQuery(sql, 2));
    }

    public Cursor rawQuery(DatabaseSchema databaseSchema) {
        // The schema's getName supplies the SQL text; the selection args are the shared empty
        // array and the edit table is null.
        return ((SQLiteDatabase) this.target).rawQueryWithFactory(new SqliteCursorFactory(databaseSchema), databaseSchema.getName(), EMPTY_ARGS, null);
    }

    public void setTransactionSuccessful2() {
        ((SQLiteDatabase) this.target).setTransactionSuccessful();
    }

    public static final String[] EMPTY_ARGS = new String[0];
}
