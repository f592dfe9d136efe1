/*
 * Reads and writes rows of the ScripEntity table through Room for ScripInfo values. The
 * constructor builds statement holders tied to the database. Each write method asserts it is off
 * the main thread and runs one statement inside its own transaction, committing only if the
 * statement completes. getScripsFromLocalDB queries at once on the calling thread, while the two
 * Maybe methods bind their arguments immediately and run the query when subscribed. Pooled queries
 * and shared statements are handed back with release once the work is done.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Maybe;

public final class ScripEntityDaoImpl implements TradeDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ScripInfo> __insertionAdapterOfScripInfo;

  public final EntityDeletionOrUpdateAdapter<ScripInfo> __deletionAdapterOfScripInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByGroup;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBySegment;

  public ScripEntityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScripInfo = new EntityInsertionAdapter<ScripInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a scripCode of 0 into NULL for scripId, so 0 is not written as a key value.
        // OR REPLACE makes a row whose scripId already exists get replaced rather than rejected.
        return "INSERT OR REPLACE INTO `ScripEntity` (`scripId`,`group_Id`,`instrumentId`,`exchangeSegment`,`exchangeInstrumentID`,`scripName`,`scripIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScripInfo value) {
        // Bind positions follow the column list: scripCode to scripId, getLastTradeTime to
        // group_Id, getLastTradePrice to instrumentId, getSegmentId to exchangeSegment,
        // getExpiryTime to exchangeInstrumentID, then scripName, then getLotSize to scripIndex.
        stmt.bindLong(1, value.getScripCode());
        stmt.bindLong(2, value.getLastTradeTime());
        stmt.bindLong(3, value.getLastTradePrice());
        stmt.bindLong(4, value.getSegmentId());
        stmt.bindLong(5, value.getExpiryTime());
        // A null scripName is bound as SQL NULL, so bindString is never handed null.
        if (value.getScripName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScripName());
        }
        stmt.bindLong(7, value.getLotSize());
      }
    };
    this.__deletionAdapterOfScripInfo = new EntityDeletionOrUpdateAdapter<ScripInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ScripEntity` WHERE `scripId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScripInfo value) {
        // Rows are matched by scripId only, taken from getScripCode; the other fields of the value
        // play no part.
        stmt.bindLong(1, value.getScripCode());
      }
    };
    new EntityDeletionOrUpdateAdapter<ScripInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `ScripEntity` SET `scripId` = ?,`group_Id` = ?,`instrumentId` = ?,`exchangeSegment` = ?,`exchangeInstrumentID` = ?,`scripName` = ?,`scripIndex` = ? WHERE `scripId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScripInfo value) {
        stmt.bindLong(1, value.getScripCode());
        stmt.bindLong(2, value.getLastTradeTime());
        stmt.bindLong(3, value.getLastTradePrice());
        stmt.bindLong(4, value.getSegmentId());
        stmt.bindLong(5, value.getExpiryTime());
        if (value.getScripName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScripName());
        }
        stmt.bindLong(7, value.getLotSize());
        stmt.bindLong(8, value.getScripCode());
      }
    };
    this.__preparedStmtOfDeleteByGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on group_Id, so every row of the group is removed at once.
        final String _query = "Delete From ScripEntity where group_Id =?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ScripEntity where  scripName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySegment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three conditions must match; the third placeholder compares against
        // exchangeInstrumentID.
        final String _query = "Delete From ScripEntity where group_Id =? AND exchangeSegment =? AND exchangeInstrumentID =?";
        return _query;
      }
    };
  }

  @Override
  public void insertScrip(final ScripInfo scripInfo) {
    // assertNotMainThread throws on the main thread, unless the database allows main-thread
    // queries, before any transaction is opened.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScripInfo.insert(scripInfo);
      // Without setTransactionSuccessful, endTransaction rolls back, so an exception from insert
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScripInfo> getScripsFromLocalDB(final long info_id) {
    final String _sql = " SELECT * FROM ScripEntity WHERE group_Id =?"     ;
    // Taken from Room's shared query pool with room for one argument, and handed back by release
    // in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, info_id);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and reused for every row.
      final int _cursorIndexOfScripId = CursorUtil.getColumnIndex(_cursor, "scripId");
      final int _cursorIndexOfLastTradeTime = CursorUtil.getColumnIndex(_cursor, "group_Id");
      final int _cursorIndexOfLastTradePrice = CursorUtil.getColumnIndex(_cursor, "instrumentId");
      final int _cursorIndexOfSegmentId = CursorUtil.getColumnIndex(_cursor, "exchangeSegment");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndex(_cursor, "exchangeInstrumentID");
      final int _cursorIndexOfScripName = CursorUtil.getColumnIndex(_cursor, "scripName");
      final int _cursorIndexOfLotSize = CursorUtil.getColumnIndex(_cursor, "scripIndex");
      // Presized to the row count; a group with no rows yields an empty list, not null.
      final List<ScripInfo> _result = new ArrayList<ScripInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScripInfo _item;
long _tmpScripCode;final long _tmp;
_tmp = _cursor.getLong(_cursorIndexOfScripId);
_tmpScripCode = _tmp;long _tmpLastTradeTime;final long _tmp_1;
_tmp_1 = _cursor.getLong(_cursorIndexOfLastTradeTime);
_tmpLastTradeTime = _tmp_1;long _tmpLastTradePrice;final long _tmp_2;
_tmp_2 = _cursor.getLong(_cursorIndexOfLastTradePrice);
_tmpLastTradePrice = _tmp_2;int _tmpSegmentId;
// exchangeSegment is read as an int to match the int segmentId of ScripInfo; the other numeric
// columns are read as long.
_tmpSegmentId = _cursor.getInt(_cursorIndexOfSegmentId);
long _tmpExpiryTime;final long _tmp_3;
_tmp_3 = _cursor.getLong(_cursorIndexOfExpiryTime);
_tmpExpiryTime = _tmp_3;String _tmpScripName;
_tmpScripName = _cursor.getString(_cursorIndexOfScripName);
long _tmpLotSize;final long _tmp_4;
_tmp_4 = _cursor.getLong(_cursorIndexOfLotSize);
// Constructor arguments follow the same column order as the insert adapter's bind positions.
_tmpLotSize = _tmp_4;_item = new ScripInfo(_tmpScripCode,_tmpLastTradeTime,_tmpLastTradePrice,_tmpSegmentId,_tmpExpiryTime,_tmpScripName,_tmpLotSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even if mapping throws, so the cursor is closed and the pooled query returned in
      // every case.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertScrips(final List<ScripInfo> users) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any row fails none of them are kept.
      __insertionAdapterOfScripInfo.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteScripById(final long info_id) {
    __db.assertNotMainThread();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroup.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, info_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGroup.release(_stmt);
    }
  }

  @Override
  public void deleteScrip(final ScripInfo scripInfo) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle deletes the row with this scripCode; the affected-row count is not used, so
      // deleting a missing row passes silently.
      __deletionAdapterOfScripInfo.handle(scripInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateScrip(final long group_Id, final int segmentId, final long expiryTime) {
    __db.assertNotMainThread();
    // Runs the delete statement, so matching rows are removed, not modified.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySegment.acquire();
    int _argIndex = 1;
    // Arguments 1 to 3 follow the placeholders: group_Id, exchangeSegment, exchangeInstrumentID.
    _stmt.bindLong(_argIndex, group_Id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, segmentId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, expiryTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySegment.release(_stmt);
    }
  }

  /**
   * The arguments are bound now, but the query runs when the Maybe is subscribed. The statement
   * is released only in finalize, so it stays bound for every run.
   */
  @Override
  public Maybe<List<ScripInfo>> getScripsByGroupAndLimit(final long group_Id, final int segmentId,
      final long expiryTime) {
    final String _sql = " SELECT * FROM ScripEntity WHERE group_Id =? AND exchangeSegment =? AND exchangeInstrumentID =?"     ;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group_Id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, segmentId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, expiryTime);
    // fromCallable emits any nonnull list, so a query with no matches emits an empty list rather
    // than completing empty.
    return Maybe.fromCallable(new Callable<List<ScripInfo>>() {
      @Override
      public List<ScripInfo> call() throws Exception {
        // No main-thread assertion runs here; the query executes on whichever thread subscribes,
        // so the subscriber's scheduler decides.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfScripId = CursorUtil.getColumnIndex(_cursor, "scripId");
          final int _cursorIndexOfLastTradeTime = CursorUtil.getColumnIndex(_cursor, "group_Id");
          final int _cursorIndexOfLastTradePrice = CursorUtil.getColumnIndex(_cursor, "instrumentId");
          final int _cursorIndexOfSegmentId = CursorUtil.getColumnIndex(_cursor, "exchangeSegment");
          final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndex(_cursor, "exchangeInstrumentID");
          final int _cursorIndexOfScripName = CursorUtil.getColumnIndex(_cursor, "scripName");
          final int _cursorIndexOfLotSize = CursorUtil.getColumnIndex(_cursor, "scripIndex");
          final List<ScripInfo> _result = new ArrayList<ScripInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScripInfo _item;
long _tmpScripCode;final long _tmp;
_tmp = _cursor.getLong(_cursorIndexOfScripId);
_tmpScripCode = _tmp;long _tmpLastTradeTime;final long _tmp_1;
_tmp_1 = _cursor.getLong(_cursorIndexOfLastTradeTime);
_tmpLastTradeTime = _tmp_1;long _tmpLastTradePrice;final long _tmp_2;
_tmp_2 = _cursor.getLong(_cursorIndexOfLastTradePrice);
_tmpLastTradePrice = _tmp_2;int _tmpSegmentId;
_tmpSegmentId = _cursor.getInt(_cursorIndexOfSegmentId);
long _tmpExpiryTime;final long _tmp_3;
_tmp_3 = _cursor.getLong(_cursorIndexOfExpiryTime);
_tmpExpiryTime = _tmp_3;String _tmpScripName;
_tmpScripName = _cursor.getString(_cursorIndexOfScripName);
long _tmpLotSize;final long _tmp_4;
_tmp_4 = _cursor.getLong(_cursorIndexOfLotSize);
_tmpLotSize = _tmp_4;_item = new ScripInfo(_tmpScripCode,_tmpLastTradeTime,_tmpLastTradePrice,_tmpSegmentId,_tmpExpiryTime,_tmpScripName,_tmpLotSize);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run, so the statement stays usable for later
          // subscriptions.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Integer> getScripCount(final long group_Id) {
    // count always returns one row, with 0 when nothing matches. The Maybe therefore emits 0 for
    // an empty group rather than failing.
    final String _sql = " SELECT count(group_Id) FROM ScripEntity WHERE group_Id =?"     ;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group_Id);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public java.lang.Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // moveToFirst is false only when no row came back.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Both a missing row and a NULL value end here, and the exception reaches the subscriber
          // as the Maybe's error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returning the pooled query waits until the callable itself is garbage collected.
        _statement.release();
      }
    });
  }
}
