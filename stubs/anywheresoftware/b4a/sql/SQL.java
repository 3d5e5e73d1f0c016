// Stand-in for B4A's SQL library (anywheresoftware.b4a.sql). A thin layer over
// android.database.sqlite.SQLiteDatabase (real SQLite, also under Robolectric).
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {

    /** Opens (and with create, creates) the database file dir/file. The directory must exist. */
    public void Initialize(String dir, String file, boolean create) {
        String path = File.Combine(dir, file);
        int flags = SQLiteDatabase.OPEN_READWRITE;
        if (create) {
            flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
        }
        setObject(SQLiteDatabase.openDatabase(path, null, flags));
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = getObject();
        if (db == null) {
            throw new IllegalStateException("SQL is not initialized");
        }
        return db;
    }

    /** Closes the database. */
    public void Close() {
        db().close();
    }

    public void ExecNonQuery(String sql) {
        db().execSQL(sql);
    }

    /** Binds each argument by its type: Double/Float as REAL, whole types as INTEGER, String as TEXT, null as NULL. */
    public void ExecNonQuery2(String sql, anywheresoftware.b4a.objects.collections.List args) {
        int n = args == null || !args.IsInitialized() ? 0 : args.getSize();
        Object[] bind = new Object[n];
        for (int i = 0; i < n; i++) {
            Object o = args.Get(i);
            if (o == null || o instanceof Number || o instanceof String || o instanceof byte[]
                    || o instanceof Boolean) {
                bind[i] = o;
            } else {
                bind[i] = String.valueOf(o);
            }
        }
        db().execSQL(sql, bind);
    }

    public Cursor ExecQuery(String sql) {
        return db().rawQuery(sql, null);
    }

    public Cursor ExecQuery2(String sql, String[] args) {
        return db().rawQuery(sql, args);
    }

    public void BeginTransaction() {
        db().beginTransaction();
    }

    public void TransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void EndTransaction() {
        db().endTransaction();
    }

    private static int column(Cursor c, String col) {
        return c.getColumnIndexOrThrow(col);
    }

    /** A query result with random access (setPosition) over the rows. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {

        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        /** null for SQL NULL; numbers in SQLite's own text form (Cursor.getString). */
        public String GetString(String col) {
            Cursor c = getObject();
            return c.getString(column(c, col));
        }

        public int GetInt(String col) {
            Cursor c = getObject();
            return c.getInt(column(c, col));
        }

        public double GetDouble(String col) {
            Cursor c = getObject();
            return c.getDouble(column(c, col));
        }

        public void Close() {
            if (getObject() != null) {
                getObject().close();
            }
        }
    }

    /** A forward-only reading of a query result; NextRow() starts before the first row. */
    public static class ResultSetWrapper extends AbsObjectWrapper<Cursor> {

        public boolean NextRow() {
            return getObject().moveToNext();
        }

        public String GetString(String col) {
            Cursor c = getObject();
            return c.getString(column(c, col));
        }

        public void Close() {
            if (getObject() != null) {
                getObject().close();
            }
        }
    }
}
