/*
 * Stores and reads OrderAlert rows in the NotificationEntity table through Room. The constructor
 * builds one insertion adapter and five shared statements once. Each write method acquires its
 * statement, binds its arguments, runs it inside a transaction and releases it, so a write either
 * commits fully or rolls back. Two read methods return RxJava Flowables that re-run their query
 * whenever NotificationEntity changes, so a write here, such as marking rows read, pushes fresh
 * lists to subscribers; getAllNotification reads once, synchronously. The unread queries and the
 * mark-read statements meet on the isRead column: rows with 0 are returned as unread, and the
 * updates set 1.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;

/**
 * Each instance is tied to one RoomDatabase, and every field is final and set in the constructor,
 * so all calls on the instance share the same adapter and compiled statements.
 */
public final class NotificationDaoImpl implements EntityDao {
  /**
   * Used for the thread guard, for transactions and for opening cursors; every statement below is
   * built against this same database.
   */
  public final RoomDatabase __db;

  /**
   * Turns an OrderAlert into the fifteen bound arguments of the insert, so adding a column means
   * changing both createQuery and bind in step.
   */
  public final EntityInsertionAdapter<OrderAlert> __insertionAdapterOfOrderAlert;

  /**
   * A SharedSQLiteStatement reuses one compiled statement while it is free, which is why every
   * acquire below is paired with a release in a finally block.
   */
  public final SharedSQLiteStatement __deleteAllStatement;

  public final SharedSQLiteStatement __markAllReadStatement;

  public final SharedSQLiteStatement __markReadStatement;

  public final SharedSQLiteStatement __deleteByUserStatement;

  public final SharedSQLiteStatement __deleteByUserAndDateStatement;

  

  /**
   * No SQL runs here; the anonymous classes only supply the SQL text and binding logic used later
   * by the DAO methods.
   */
  public NotificationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderAlert = new EntityInsertionAdapter<OrderAlert>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a zero id as NULL so the database can assign the key, and OR REPLACE
        // overwrites any row whose key already exists. For example, id 0 inserts a new row, while
        // id 42 replaces row 42 with all new column values, including isRead.
        return "INSERT OR REPLACE INTO `NotificationEntity` (`notificationID`,`notificationType`,`textMessage`,`dateTime`,`metadata`,`userId`,`action`,`exchangeSegment`,`exchangeInstrumentId`,`entryPrice`,`selectedProduct`,`profitTarget`,`selectedOrder`,`stopLoss`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderAlert value) {
        // The id is a primitive, so it is bound directly; its position must stay first to line up
        // with the nullif placeholder.
        stmt.bindLong(1, value.getId());
        // bindString does not accept null, so each String field is checked first and stored as SQL
        // NULL when absent; the same pattern repeats for every nullable column below.
        if (value.getNotificationType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationType());
        }
        if (value.getTextMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTextMessage());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateTime());
        }
        if (value.getMetadata() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMetadata());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getAction() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAction());
        }
        // exchangeSegment is a primitive and can never be null, so it needs no null check.
        stmt.bindLong(8, value.getExchangeSegment());
        if (value.getExchangeInstrumentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExchangeInstrumentId());
        }
        if (value.getEntryPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEntryPrice());
        }
        if (value.getSelectedProduct() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSelectedProduct());
        }
        if (value.getProfitTarget() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProfitTarget());
        }
        if (value.getSelectedOrder() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSelectedOrder());
        }
        if (value.getStopLoss() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStopLoss());
        }
        // The value from getPriority fills the isRead column. A 0 here makes the row visible to
        // getNotificationsByUser and getNewsNotifications, and any other value hides it from them.
        stmt.bindLong(15, value.getPriority());
      }
    };
    // Removes every row for every user, unlike clearNotifications, which keeps the rows and only
    // changes their flag.
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotificationEntity";
        return _query;
      }
    };
    // Has no WHERE clause, so it flags rows of every user, not just the current one.
    this.__markAllReadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NotificationEntity SET isRead = 1";
        return _query;
      }
    };
    this.__markReadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is an UPDATE, not a DELETE. getNotificationStatus uses it to mark one row read.
        final String _query = "UPDATE NotificationEntity SET isRead = 1 WHERE NotificationEntity.notificationID = ?";
        return _query;
      }
    };
    // Equality on userId, so a NULL argument matches nothing, because NULL = NULL is not true in
    // SQL.
    this.__deleteByUserStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotificationEntity WHERE NotificationEntity.userId = ?";
        return _query;
      }
    };
    this.__deleteByUserAndDateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both userId and dateTime must match exactly. deleteNotificationsBefore uses this to delete, not
        // update.
        final String _query = "DELETE FROM NotificationEntity WHERE NotificationEntity.userId = ? AND NotificationEntity.dateTime = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id reported by the adapter for the written row; with OR REPLACE this is also
   * the case when an existing row was overwritten.
   */
  @Override
  public long insertNotification(final OrderAlert orderAlert) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOrderAlert.insertAndReturnId(orderAlert);
      // Marked successful only after the insert returns, so an exception skips this line and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, closing the transaction whether it committed or rolled back.
      __db.endTransaction();
    }
  }

  // Marks the notification with the given id as read.
  @Override
  public int getNotificationStatus(final long id) {
    // Returns the number of updated rows: 1 when the id exists and 0 when it does not. An
    // already-read row still counts as 1, because the UPDATE does not test isRead.
    __db.assertNotSuspendingTransaction();
    // The statement must be acquired before binding, and it keeps its binding until released, so
    // the bind happens outside the transaction.
    final SupportSQLiteStatement _stmt = __markReadStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Any Flowable watching NotificationEntity re-runs after the commit, and the updated row
      // drops out of the unread lists.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement is not handed to another caller
      // while this transaction is still open.
      __markReadStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAllNotifications() {
    __db.assertNotSuspendingTransaction();
    // No arguments to bind, so the statement is executed as acquired.
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded, so callers cannot tell whether any rows existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteNotificationsByUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByUserStatement.acquire();
    int _argIndex = 1;
    // A null userId is bound as SQL NULL, and the WHERE clause then removes no rows.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // The delete runs in its own transaction, so a failure leaves every row of that user in place.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByUserStatement.release(_stmt);
    }
  }

  /**
   * The time argument is compared for equality against the stored dateTime string, so only rows
   * whose text matches character for character are removed.
   */
  @Override
  public void deleteNotificationsBefore(final String userId, final String time) {
    __db.assertNotSuspendingTransaction();
    // Both placeholders are bound below in SQL order, first userId and then dateTime.
    final SupportSQLiteStatement _stmt = __deleteByUserAndDateStatement.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null time also matches no row, for the same NULL equality reason as userId.
    if (time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, time);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Releasing in finally returns the statement even when the delete throws.
      __db.endTransaction();
      __deleteByUserAndDateStatement.release(_stmt);
    }
  }

  // Marks every notification as read.
  @Override
  public void clearNotifications() {
    // Takes no argument, so it affects rows of every user.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __markAllReadStatement.acquire();
    __db.beginTransaction();
    try {
      // Rows stay in the table and only isRead becomes 1. Both Flowables then emit lists without
      // these rows, while getAllNotification still returns them.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __markAllReadStatement.release(_stmt);
    }
  }

  /**
   * Emits only unread rows of one user. The argument is bound once here, and the same query is
   * re-run for each emission.
   */
  @Override
  public Flowable<List<OrderAlert>> getNotificationsByUser(final String userId) {
    // Both conditions must hold. A null userId binds NULL, and the Flowable then emits empty
    // lists.
    final String _sql = "Select * FROM NotificationEntity WHERE NotificationEntity.isRead = 0 AND NotificationEntity.userId = ?";
    // Acquires a pooled query with room for one argument; it is kept alive for the Flowable's
    // lifetime rather than released after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Room watches the named table, so any insert, update or delete on NotificationEntity,
    // including the write methods above, triggers a new query and a new list.
    return RxRoom.createFlowable(__db, new String[]{"NotificationEntity"}, new Callable<List<OrderAlert>>() {
      @Override
      public List<OrderAlert> call() throws Exception {
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per run instead of once per row; a missing column
          // throws here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationID");
          final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
          final int _cursorIndexOfTextMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "textMessage");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfExchangeSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeSegment");
          final int _cursorIndexOfExchangeInstrumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeInstrumentId");
          final int _cursorIndexOfEntryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "entryPrice");
          final int _cursorIndexOfSelectedProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedProduct");
          final int _cursorIndexOfProfitTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "profitTarget");
          final int _cursorIndexOfSelectedOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedOrder");
          final int _cursorIndexOfStopLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLoss");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // The row count presizes the list. An empty result yields an empty list, never null.
          final List<OrderAlert> _result = new ArrayList<OrderAlert>(_cursor.getCount());
          // Each pass reads one row into local variables, then builds one OrderAlert from them.
          while(_cursor.moveToNext()) {
            final OrderAlert _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNotificationType;
            _tmpNotificationType = _cursor.getString(_cursorIndexOfNotificationType);
            final String _tmpTextMessage;
            _tmpTextMessage = _cursor.getString(_cursorIndexOfTextMessage);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            final String _tmpMetadata;
            _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            final int _tmpExchangeSegment;
            _tmpExchangeSegment = _cursor.getInt(_cursorIndexOfExchangeSegment);
            final String _tmpExchangeInstrumentId;
            _tmpExchangeInstrumentId = _cursor.getString(_cursorIndexOfExchangeInstrumentId);
            final String _tmpEntryPrice;
            _tmpEntryPrice = _cursor.getString(_cursorIndexOfEntryPrice);
            final String _tmpSelectedProduct;
            _tmpSelectedProduct = _cursor.getString(_cursorIndexOfSelectedProduct);
            final String _tmpProfitTarget;
            _tmpProfitTarget = _cursor.getString(_cursorIndexOfProfitTarget);
            final String _tmpSelectedOrder;
            _tmpSelectedOrder = _cursor.getString(_cursorIndexOfSelectedOrder);
            final String _tmpStopLoss;
            _tmpStopLoss = _cursor.getString(_cursorIndexOfStopLoss);
            final int _tmpIsRead;
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
            // The argument order must match the OrderAlert constructor exactly, with isRead last;
            // swapping two String columns would compile but mix up fields.
            _item = new OrderAlert(_tmpId,_tmpNotificationType,_tmpTextMessage,_tmpDateTime,_tmpMetadata,_tmpUserId,_tmpAction,_tmpExchangeSegment,_tmpExchangeInstrumentId,_tmpEntryPrice,_tmpSelectedProduct,_tmpProfitTarget,_tmpSelectedOrder,_tmpStopLoss,_tmpIsRead);
            _result.add(_item);
          }
          // The list is built fresh on every run, so earlier emissions are not changed by later
          // ones.
          return _result;
        } finally {
          // Closed in finally so a mapping exception cannot leak the cursor between re-runs.
          _cursor.close();
        }
      }

      // The pooled query cannot be released after one run, because call is re-invoked on every
      // table change, so it is returned only when this callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Filters on notificationType instead of userId, so unread rows from every user with that type
   * are included.
   */
  @Override
  public Flowable<List<OrderAlert>> getNewsNotifications(final String notificationName) {
    // The trailing space in the SQL does not change the query; a null notificationName binds NULL
    // and matches no row.
    final String _sql = "Select * FROM NotificationEntity WHERE NotificationEntity.isRead = 0 AND NotificationEntity.notificationType = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notificationName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notificationName);
    }
    // Same observation setup as getNotificationsByUser: any change to NotificationEntity re-runs
    // this query and emits a new list.
    return RxRoom.createFlowable(__db, new String[]{"NotificationEntity"}, new Callable<List<OrderAlert>>() {
      @Override
      public List<OrderAlert> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationID");
          final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
          final int _cursorIndexOfTextMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "textMessage");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfExchangeSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeSegment");
          final int _cursorIndexOfExchangeInstrumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeInstrumentId");
          final int _cursorIndexOfEntryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "entryPrice");
          final int _cursorIndexOfSelectedProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedProduct");
          final int _cursorIndexOfProfitTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "profitTarget");
          final int _cursorIndexOfSelectedOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedOrder");
          final int _cursorIndexOfStopLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLoss");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // The mapping below is identical to getNotificationsByUser, so a schema change has to be
          // applied to all three read methods.
          final List<OrderAlert> _result = new ArrayList<OrderAlert>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OrderAlert _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNotificationType;
            _tmpNotificationType = _cursor.getString(_cursorIndexOfNotificationType);
            final String _tmpTextMessage;
            _tmpTextMessage = _cursor.getString(_cursorIndexOfTextMessage);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            final String _tmpMetadata;
            _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            final int _tmpExchangeSegment;
            _tmpExchangeSegment = _cursor.getInt(_cursorIndexOfExchangeSegment);
            final String _tmpExchangeInstrumentId;
            _tmpExchangeInstrumentId = _cursor.getString(_cursorIndexOfExchangeInstrumentId);
            final String _tmpEntryPrice;
            _tmpEntryPrice = _cursor.getString(_cursorIndexOfEntryPrice);
            final String _tmpSelectedProduct;
            _tmpSelectedProduct = _cursor.getString(_cursorIndexOfSelectedProduct);
            final String _tmpProfitTarget;
            _tmpProfitTarget = _cursor.getString(_cursorIndexOfProfitTarget);
            final String _tmpSelectedOrder;
            _tmpSelectedOrder = _cursor.getString(_cursorIndexOfSelectedOrder);
            final String _tmpStopLoss;
            _tmpStopLoss = _cursor.getString(_cursorIndexOfStopLoss);
            final int _tmpIsRead;
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
            _item = new OrderAlert(_tmpId,_tmpNotificationType,_tmpTextMessage,_tmpDateTime,_tmpMetadata,_tmpUserId,_tmpAction,_tmpExchangeSegment,_tmpExchangeInstrumentId,_tmpEntryPrice,_tmpSelectedProduct,_tmpProfitTarget,_tmpSelectedOrder,_tmpStopLoss,_tmpIsRead);
            _result.add(_item);
          }
          // Returns read-order rows as the cursor yields them; the SQL has no ORDER BY, so the
          // order is not guaranteed.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when the Flowable's callable is finalized, as in
      // getNotificationsByUser.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs on the calling thread and returns every row, read or unread, of every user, without
   * opening a transaction.
   */
  @Override
  public List<OrderAlert> getAllNotification() {
    final String _sql = "SELECT * FROM NotificationEntity ";
    // Zero argument slots, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The guard runs before the cursor opens, so a misuse fails before any database work.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationID");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
      final int _cursorIndexOfTextMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "textMessage");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfExchangeSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeSegment");
      final int _cursorIndexOfExchangeInstrumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeInstrumentId");
      final int _cursorIndexOfEntryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "entryPrice");
      final int _cursorIndexOfSelectedProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedProduct");
      final int _cursorIndexOfProfitTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "profitTarget");
      final int _cursorIndexOfSelectedOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedOrder");
      final int _cursorIndexOfStopLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLoss");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      // An empty table yields an empty list rather than null.
      final List<OrderAlert> _result = new ArrayList<OrderAlert>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderAlert _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNotificationType;
        _tmpNotificationType = _cursor.getString(_cursorIndexOfNotificationType);
        final String _tmpTextMessage;
        _tmpTextMessage = _cursor.getString(_cursorIndexOfTextMessage);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        final int _tmpExchangeSegment;
        _tmpExchangeSegment = _cursor.getInt(_cursorIndexOfExchangeSegment);
        final String _tmpExchangeInstrumentId;
        _tmpExchangeInstrumentId = _cursor.getString(_cursorIndexOfExchangeInstrumentId);
        final String _tmpEntryPrice;
        _tmpEntryPrice = _cursor.getString(_cursorIndexOfEntryPrice);
        final String _tmpSelectedProduct;
        _tmpSelectedProduct = _cursor.getString(_cursorIndexOfSelectedProduct);
        final String _tmpProfitTarget;
        _tmpProfitTarget = _cursor.getString(_cursorIndexOfProfitTarget);
        final String _tmpSelectedOrder;
        _tmpSelectedOrder = _cursor.getString(_cursorIndexOfSelectedOrder);
        final String _tmpStopLoss;
        _tmpStopLoss = _cursor.getString(_cursorIndexOfStopLoss);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item = new OrderAlert(_tmpId,_tmpNotificationType,_tmpTextMessage,_tmpDateTime,_tmpMetadata,_tmpUserId,_tmpAction,_tmpExchangeSegment,_tmpExchangeInstrumentId,_tmpEntryPrice,_tmpSelectedProduct,_tmpProfitTarget,_tmpSelectedOrder,_tmpStopLoss,_tmpIsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable queries, this one runs once, so the pooled query is released right
      // after the cursor closes.
      _statement.release();
    }
  }


}
