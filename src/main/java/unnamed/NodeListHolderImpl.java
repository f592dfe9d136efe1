/*
 * Reads and rewrites the holiday table through Room. The constructor prepares two reusable
 * statements, the insert-or-replace adapter and a delete-all statement; getAllHoliday maps every
 * row back to HolidayInfo by column name, and insertHolidays runs delete then insert inside one
 * transaction.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for the HolidayEntity table, storing HolidayInfo rows in column order: trading goes to
 * isNextHoliday and settlement to isHeader. insertHolidays replaces the stored list.
 */
public final class NodeListHolderImpl implements NodeListHolder {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<HolidayInfo> __insertionAdapterOfHolidayInfo;

  public final SharedSQLiteStatement __deleteAllStatement;

  public NodeListHolderImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHolidayInfo = new EntityInsertionAdapter<HolidayInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so new HolidayInfo objects with id 0 get a key from
        // the table instead of colliding on 0; a row whose key already exists is replaced.
        return "INSERT OR REPLACE INTO `HolidayEntity` (`holidayId`,`date`,`day`,`description`,`holidayType`,`isNextHoliday`,`isHeader`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HolidayInfo value) {
        stmt.bindLong(1, value.getId());
        // bindString rejects null, so date, day, description and holidayType must all be non-null.
        stmt.bindString(2, value.getDate());
        stmt.bindString(3, value.getDay());
        stmt.bindString(4, value.getDescription());
        stmt.bindString(5, value.getHolidayType());
        // Booleans are stored as 1 or 0 and read back as true for any nonzero value.
        stmt.bindLong(6, value.getTrading() ? 1 : 0);
        stmt.bindLong(7, value.getSettlement() ? 1 : 0);
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM HolidayEntity";
      }
    };
  }

  @Override
  public List<HolidayInfo> getAllHoliday() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HolidayEntity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the SELECT * column order does not matter; a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHolidayType = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayType");
      final int _cursorIndexOfTrading = CursorUtil.getColumnIndexOrThrow(_cursor, "isNextHoliday");
      final int _cursorIndexOfSettlement = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeader");
      final List<HolidayInfo> _result = new ArrayList<HolidayInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new HolidayInfo(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfDate),
            _cursor.getString(_cursorIndexOfDay), _cursor.getString(_cursorIndexOfDescription),
            _cursor.getString(_cursorIndexOfHolidayType), _cursor.getInt(_cursorIndexOfTrading) != 0,
            _cursor.getInt(_cursorIndexOfSettlement) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertHolidays(final List<HolidayInfo> children) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after it ends, so the shared statement
    // stays held while in use.
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // Deleting first makes the list replace the table: an empty list leaves it empty, and on any
      // failure endTransaction rolls back and the old rows stay.
      _stmt.executeUpdateDelete();
      __insertionAdapterOfHolidayInfo.insert(children);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }
}
