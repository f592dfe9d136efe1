/*
 * Adapts an Android SQLiteStatement to StatementCompat, handing the same statement to
 * StatementBase and keeping its own reference, so executeInsert and executeUpdateDelete call
 * straight through to it.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public class SqliteStatementAdapter extends StatementBase implements StatementCompat {
    public final SQLiteStatement statement;

    public SqliteStatementAdapter(SQLiteStatement delegate) {
        super(delegate);
        this.statement = delegate;
    }

    @Override
    public long executeInsert() {
        // SQLiteStatement returns the new row ID, or -1 when the insert fails.
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
