/*
 * Adapts the platform SQLiteOpenHelper to DatabaseHelperInterface. Each lifecycle callback and
 * each corruption report is forwarded to a DatabaseCallback, with the SQLiteDatabase wrapped in a
 * DatabaseHolder. The wrapper is cached in a one-element array shared by the helper and its error
 * handler, and reused while it wraps the same database object. openWritable notes whether
 * onUpgrade or onDowngrade ran; if so, it closes and reopens, so that the callback's onOpen runs
 * on a connection opened after migration.
 */
package unnamed;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper2 implements DatabaseHelperInterface {

    public final DatabaseOpenHelper helper;

    public DatabaseHelper2(Context context, String name, DatabaseHelperInterface.DatabaseCallback callback) {
        helper = createHelper(context, name, callback);
    }

    public final DatabaseOpenHelper createHelper(Context context, String name, final DatabaseHelperInterface.DatabaseCallback callback) {
        // The array exists before the helper so that the error handler, which is built inside the
        // super call where instance fields can't be reached, shares one slot with the helper.
        final DatabaseHolder[] holder = new DatabaseHolder[1];
        return new DatabaseOpenHelper(context, name, holder, callback);
    }

    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public Database openDatabase() {
        return helper.openWritable();
    }

    public static class DatabaseOpenHelper extends SQLiteOpenHelper {

        public boolean migrating;
        public final DatabaseHelperInterface.DatabaseCallback callback;
        public final DatabaseHolder[] holder;

        public DatabaseOpenHelper(Context context, String name, final DatabaseHolder[] holder, final DatabaseHelperInterface.DatabaseCallback callback) {
            super(context, name, null, callback.version, new DatabaseErrorHandler() {
                @Override
                public void onCorruption(SQLiteDatabase dbObj) {
                    callback.onCorruption(getOrCreateHolder(holder, dbObj));
                }
            });
            this.callback = callback;
            this.holder = holder;
        }

        // Reopens the database when an upgrade or downgrade ran during opening
        public synchronized Database openWritable() {
            // The flag is reset for each attempt. On the reopen the stored version is already
            // current, so no migration callback sets it again.
            migrating = false;
            final SQLiteDatabase db = super.getWritableDatabase();
            if (migrating) {
                close();
                return openWritable();
            }
            return wrapDatabase(db);
        }

        @Override
        public synchronized void close() {
            super.close();
            // Clearing the slot makes the next open build a fresh wrapper.
            holder[0] = null;
        }

        @Override
        public void onConfigure(SQLiteDatabase dbObj) {
            callback.onConfigure(wrapDatabase(dbObj));
        }

        @Override
        public void onCreate(SQLiteDatabase dbObj) {
            callback.onCreate(wrapDatabase(dbObj));
        }

        @Override
        public void onDowngrade(SQLiteDatabase dbObj, int oldVersion, int newVersion) {
            migrating = true;
            callback.onDowngrade(wrapDatabase(dbObj), oldVersion, newVersion);

        }

        @Override
        public void onOpen(SQLiteDatabase dbObj) {
            // Skipped during a migrating open; the reopen in openWritable delivers onOpen instead.
            if (!migrating) {
                callback.onOpen(wrapDatabase(dbObj));
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase dbObj, int oldVersion, int newVersion) {
            migrating = true;
            callback.onUpgrade(wrapDatabase(dbObj), oldVersion, newVersion);
        }

        public DatabaseHolder wrapDatabase(SQLiteDatabase dbObj) {
            return getOrCreateHolder(holder, dbObj);
        }

        public static DatabaseHolder getOrCreateHolder(final DatabaseHolder[] holder, final SQLiteDatabase sqLiteDatabase) {
            DatabaseHolder holderObj = holder[0];
            // A new wrapper replaces the cached one when there is none or when it wraps a
            // different SQLiteDatabase, such as after a reopen.
            if (holderObj == null
                    || !holderObj.isDelegate(sqLiteDatabase)) {
                holder[0] = new DatabaseHolder(sqLiteDatabase);
            }
            return holder[0];
        }
    }
}
