/*
 * Implements the GroupDao contract over a Room database for a GroupEntity table, plus one read
 * that joins ScripEntity to count rows per group. The constructor prepares an insertion adapter
 * and reusable shared statements. Each write method acquires a statement, binds its arguments,
 * runs it inside a transaction and then releases it. Each read method binds its arguments up front
 * into a pooled RoomSQLiteQuery and defers the cursor work to a Callable. An RxJava Flowable
 * re-runs that Callable whenever the named tables change, while a Maybe runs it once. Booleans are
 * stored as 1 or 0 and read back as true for any nonzero value.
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
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.solnonex.xts.data.local.db.entity.GroupEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Maybe;
import io.reactivex.Flowable;

public final class GroupDaoImpl implements GroupDao {
  /**
   * Every statement and query below is built against this database, and each Callable queries it
   * when it runs rather than when its method is called.
   */
  public final RoomDatabase database;

  /**
   * Used by insertGroup; binds a GroupEntity's six columns in the order the INSERT lists them.
   */
  public final EntityInsertionAdapter<GroupEntity> insertionAdapter;

  /**
   * Compiled DELETE by groupName that deleteGroupByName reuses across calls through acquire and
   * release.
   */
  public final SharedSQLiteStatement deleteByNameStatement;

  /**
   * UPDATE with no WHERE clause, so updateGroupFlag writes the same isDefault to every row.
   */
  public final SharedSQLiteStatement updateAllDefaultStatement;

  /**
   * UPDATE limited to one groupId, used by updateGroup.
   */
  public final SharedSQLiteStatement updateDefaultStatement;

  /**
   * DELETE with no WHERE clause, used by deleteAllGroups to empty the table.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Construction runs no SQL; each statement compiles its SQL only when it is first acquired.
   */
  public GroupDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<GroupEntity>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a groupId of 0 into NULL, so an entity with id 0 is inserted without
        // an explicit key, while id 42 is stored as 42. OR ABORT makes a conflicting row throw
        // instead of replacing the existing one.
        return "INSERT OR ABORT INTO `GroupEntity` (`groupId`,`groupName`,`isDefault`,`isEditable`,`isLoggedIn`,`isPredefinedGroup`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        stmt.bindLong(1, value.getGroupId());
        // A missing name gets its own bindNull call, because bindString is given only non-null
        // text.
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        final int _tmp;
        // Each boolean flag becomes 1 or 0, and the read methods turn any nonzero value back into
        // true.
        _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isEditable() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLoggedIn() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPredefinedGroup() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
      }
    };
    // The following adapters and statements are created but not kept; no method here uses them.
    new EntityDeletionOrUpdateAdapter<GroupEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GroupEntity` WHERE `groupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        stmt.bindLong(1, value.getGroupId());
      }
    };
    new EntityDeletionOrUpdateAdapter<GroupEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `GroupEntity` SET `groupId` = ?,`groupName` = ?,`isDefault` = ?,`isEditable` = ?,`isLoggedIn` = ?,`isPredefinedGroup` = ? WHERE `groupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        stmt.bindLong(1, value.getGroupId());
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        final int _tmp;
        _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isEditable() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLoggedIn() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPredefinedGroup() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        stmt.bindLong(7, value.getGroupId());
      }
    };
    this.deleteByNameStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GroupEntity WHERE groupName =?";
        return _query;
      }
    };
    this.updateAllDefaultStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE GroupEntity SET isDefault =?";
        return _query;
      }
    };
    this.updateDefaultStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new flag and parameter 2 the id, the same order in which updateGroup
        // binds them.
        final String _query = "UPDATE GroupEntity SET isDefault =? WHERE groupId =? ";
        return _query;
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE GroupEntity SET groupName =? WHERE groupName =?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GroupEntity";
        return _query;
      }
    };
  }

  @Override
  public void deleteGroupByName(String name) {
    // Room's guard that fails fast if this blocking write is called from within a suspending
    // transaction.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByNameStatement.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and groupName = NULL is never true in SQL, so
    // deleteGroupByName(null) removes no rows.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // The transaction is marked successful only after the delete returns; if the delete throws,
    // endTransaction rolls the change back.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Releasing in finally returns the shared statement for reuse even when the delete throws.
      deleteByNameStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAllGroups() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      // With no WHERE clause every row goes; on an already empty table this changes nothing and
      // raises no error.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Sets isDefault to the same value on all groups; usually paired with updateGroup to leave
   * one default.
   */
  @Override
  public void updateGroupFlag(boolean b) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateAllDefaultStatement.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The flag is bound as 1 or 0, matching how every read method decodes it with != 0.
    _tmp = b ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      updateAllDefaultStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<GroupEntity>> observeGroups(boolean b) {
    // Same filter as getGroupsByStatus, but observed: the query runs again each time GroupEntity
    // changes, instead of running once.
    final String _sql = "SELECT * FROM GroupEntity Where isLoggedIn =?";
    // The argument is bound here, on the caller's thread; the cursor work waits until the Flowable
    // runs the Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = b ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Each invalidation of GroupEntity runs the Callable again and emits a fresh list.
    return RxRoom.createFlowable(this.database, new String[]{"GroupEntity"}, new Callable<List<GroupEntity>>() {
      @Override
      public List<GroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, and a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
          final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
          final int _cursorIndexOfIsPredefinedGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefinedGroup");
          // Pre-sized from getCount; with no matching rows the result is an empty list, not null.
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            final boolean _tmpIsDefault;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
            // Any nonzero stored value decodes as true, for example 1 or 2.
            _tmpIsDefault = _tmp_1 != 0;
            final boolean _tmpIsEditable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditable);
            _tmpIsEditable = _tmp_2 != 0;
            final boolean _tmpIsLoggedIn;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLoggedIn);
            _tmpIsLoggedIn = _tmp_3 != 0;
            final boolean _tmpIsPredefinedGroup;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPredefinedGroup);
            _tmpIsPredefinedGroup = _tmp_4 != 0;
            _item = new GroupEntity(_tmpGroupId,_tmpGroupName,_tmpIsDefault,_tmpIsEditable,_tmpIsLoggedIn,_tmpIsPredefinedGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including a throw from a column lookup.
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
  public void insertGroup(GroupEntity group) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // An OR ABORT conflict throws here and skips setTransactionSuccessful, so the transaction
      // rolls back and the exception reaches the caller.
      insertionAdapter.insert(group);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateGroup(boolean b, long id) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateDefaultStatement.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = b ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Parameter 2 is the groupId. An id with no row updates nothing and raises no error, because
    // the affected-row count from executeUpdateDelete is ignored.
    _stmt.bindLong(_argIndex, id);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      updateDefaultStatement.release(_stmt);
    }
  }

  @Override
  public Maybe<List<GroupEntity>> getGroupsByStatus(boolean b) {
    // One-shot counterpart of observeGroups: the query runs once per subscription.
    final String _sql = "SELECT * FROM GroupEntity WHERE isLoggedIn =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = b ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The Callable never returns null, so the Maybe always emits a list, possibly empty, rather
    // than completing without a value.
    return Maybe.fromCallable(new Callable<List<GroupEntity>>() {
      @Override
      public List<GroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
          final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
          final int _cursorIndexOfIsPredefinedGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefinedGroup");
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            final boolean _tmpIsDefault;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_1 != 0;
            final boolean _tmpIsEditable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditable);
            _tmpIsEditable = _tmp_2 != 0;
            final boolean _tmpIsLoggedIn;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLoggedIn);
            _tmpIsLoggedIn = _tmp_3 != 0;
            final boolean _tmpIsPredefinedGroup;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPredefinedGroup);
            _tmpIsPredefinedGroup = _tmp_4 != 0;
            _item = new GroupEntity(_tmpGroupId,_tmpGroupName,_tmpIsDefault,_tmpIsEditable,_tmpIsLoggedIn,_tmpIsPredefinedGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query once this Callable is no longer referenced.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<WatchItem>> getGroupNameWithCount(boolean b) {
    // The login filter sits in WHERE, so only groups of the given status are returned.
    final String _sql = "Select GroupEntity.groupName, GroupEntity.groupId, COUNT(ScripEntity.group_Id) AS scripCount, GroupEntity.isDefault, GroupEntity.isLoggedIn, GroupEntity.isEditable FROM GroupEntity LEFT JOIN ScripEntity ON GroupEntity.groupId = ScripEntity.group_Id WHERE GroupEntity.isLoggedIn =? GROUP BY GroupEntity.groupId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = b ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Both tables are watched, so adding or removing a scrip re-emits the counts even when no
    // group row changed.
    return RxRoom.createFlowable(this.database, new String[]{"GroupEntity","ScripEntity"}, new Callable<List<WatchItem>>() {
      @Override
      public List<WatchItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfScripCount = CursorUtil.getColumnIndexOrThrow(_cursor, "scripCount");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
          final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
          final List<WatchItem> _result = new ArrayList<WatchItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WatchItem _item;
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            final Long _tmpGroupId;
            // groupId and scripCount go into nullable Longs after an isNull check, so a NULL stays
            // null instead of being read as a number.
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            final Long _tmpScripCount;
            if (_cursor.isNull(_cursorIndexOfScripCount)) {
              _tmpScripCount = null;
            } else {
              _tmpScripCount = _cursor.getLong(_cursorIndexOfScripCount);
            }
            final boolean _tmpIsDefault;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_1 != 0;
            final boolean _tmpIsLoggedIn;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLoggedIn);
            _tmpIsLoggedIn = _tmp_2 != 0;
            final boolean _tmpIsEditable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEditable);
            _tmpIsEditable = _tmp_3 != 0;
            // WatchItem takes the name first and then the id, count and flags, an order that
            // differs from GroupEntity's constructor.
            _item = new WatchItem(_tmpGroupName,_tmpGroupId,_tmpScripCount,_tmpIsDefault,_tmpIsLoggedIn,_tmpIsEditable);
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public Maybe<List<GroupEntity>> getGroupsByName(String name) {
    final String _sql = "SELECT * FROM GroupEntity WHERE groupName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name matches no row, because groupName = NULL is never true, so the Maybe emits an
    // empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return Maybe.fromCallable(new Callable<List<GroupEntity>>() {
      @Override
      public List<GroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
          final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
          final int _cursorIndexOfIsPredefinedGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefinedGroup");
          // Several groups may share a name, so every match is collected; no match gives an empty
          // list.
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsEditable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsEditable);
            _tmpIsEditable = _tmp_1 != 0;
            final boolean _tmpIsLoggedIn;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLoggedIn);
            _tmpIsLoggedIn = _tmp_2 != 0;
            final boolean _tmpIsPredefinedGroup;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPredefinedGroup);
            _tmpIsPredefinedGroup = _tmp_3 != 0;
            _item = new GroupEntity(_tmpGroupId,_tmpGroupName,_tmpIsDefault,_tmpIsEditable,_tmpIsLoggedIn,_tmpIsPredefinedGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public Maybe<GroupEntity> getGroupByNameAndStatus(String name, boolean isLoggedIn,
      boolean isPredefinedGroup) {
    // All three conditions must hold; if several rows match, only the first one the cursor returns
    // is used.
    final String _sql = "SELECT * FROM GroupEntity WHERE groupName =? AND isLoggedIn =? AND isPredefinedGroup =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = isLoggedIn ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final int _tmp_1;
    _tmp_1 = isPredefinedGroup ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return Maybe.fromCallable(new Callable<GroupEntity>() {
      @Override
      public GroupEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
          final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
          final int _cursorIndexOfIsPredefinedGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefinedGroup");
          final GroupEntity _result;
          // moveToFirst reads at most one row, and no row leaves _result null.
          if(_cursor.moveToFirst()) {
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            final boolean _tmpIsDefault;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_2 != 0;
            final boolean _tmpIsEditable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEditable);
            _tmpIsEditable = _tmp_3 != 0;
            final boolean _tmpIsLoggedIn;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsLoggedIn);
            _tmpIsLoggedIn = _tmp_4 != 0;
            final boolean _tmpIsPredefinedGroup;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPredefinedGroup);
            _tmpIsPredefinedGroup = _tmp_5 != 0;
            _result = new GroupEntity(_tmpGroupId,_tmpGroupName,_tmpIsDefault,_tmpIsEditable,_tmpIsLoggedIn,_tmpIsPredefinedGroup);
          } else {
            _result = null;
          }
          // No match is an error rather than an empty Maybe: the subscriber receives
          // EmptyResultSetException naming the SQL, for example when the name is null and so never
          // matches.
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
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<GroupEntity>> getGroupsFiltered(boolean isLoggedIn,
      boolean isPredefinedGroup) {
    // Both flags are bound as 1 or 0 in parameter order; for example (true, false) selects
    // logged-in groups that are not predefined.
    final String _sql = "SELECT * FROM GroupEntity WHERE isLoggedIn =? AND isPredefinedGroup =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isLoggedIn ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isPredefinedGroup ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return Maybe.fromCallable(new Callable<List<GroupEntity>>() {
      @Override
      public List<GroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
          final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
          final int _cursorIndexOfIsPredefinedGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefinedGroup");
          // An empty result gives an empty list, which the Maybe still emits.
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            final boolean _tmpIsDefault;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_2 != 0;
            final boolean _tmpIsEditable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEditable);
            _tmpIsEditable = _tmp_3 != 0;
            final boolean _tmpIsLoggedIn;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsLoggedIn);
            _tmpIsLoggedIn = _tmp_4 != 0;
            final boolean _tmpIsPredefinedGroup;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPredefinedGroup);
            _tmpIsPredefinedGroup = _tmp_5 != 0;
            _item = new GroupEntity(_tmpGroupId,_tmpGroupName,_tmpIsDefault,_tmpIsEditable,_tmpIsLoggedIn,_tmpIsPredefinedGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public Maybe<Integer> getGroupCount(boolean isEditable) {
    // count(*) without GROUP BY always yields exactly one row, 0 when nothing matches, so an empty
    // table still emits 0 rather than reaching the exception below.
    final String _sql = " SELECT count(*) FROM GroupEntity WHERE isEditable =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isEditable ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the only column, the count, read as a nullable Integer after an isNull
            // check.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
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
        _statement.release();
      }
    });
  }
}
