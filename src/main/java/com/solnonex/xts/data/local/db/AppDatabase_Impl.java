/*
 * Room-style database implementation for six tables. Each accessor lazily builds one data-access
 * object, a change tracker watches the six tables, clearAllTables empties them, and
 * createOpenHelper supplies the helper that creates, validates and opens the schema. When the
 * helper opens a file, its onOpen callback stores the database in mDatabase, turns on foreign keys
 * and starts change tracking, in that order. Each DAO is built with this instance. The DDL in
 * createAllTables, the expected layouts in onValidateSchema, and the table lists in
 * createInvalidationTracker and clearAllTables all describe the same six tables and must change
 * together.
 */
package com.solnonex.xts.data.local.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.EntityDao;
import unnamed.GroupDao;
import unnamed.GroupDaoImpl;
import unnamed.NodeListHolder;
import unnamed.NodeListHolderImpl;
import unnamed.NotificationDaoImpl;
import unnamed.TradeDao;
import unnamed.ScripEntityDaoImpl;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

/**
 * Implements the abstract accessors of AppDatabase. Each accessor caches its DAO in one of the
 * volatile fields below, so repeated calls return the same object.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until its accessor first runs. It is volatile so that the unlocked check in
   * the accessor sees an instance fully built by another thread.
   */
  public volatile GroupDao _groupDao;

  public volatile TradeDao _tradeDao;

  public volatile NodeListHolder _nodeListHolder;

  public volatile EntityDao _entityDao;

  @Override
  public GroupDao groupDao() {
    // Fast path: once the DAO is built, it is returned without taking the lock.
    if (_groupDao != null) {
      return _groupDao;
    } else {
      // Locks on this database. The second null check stops two threads that both saw null from
      // each building a GroupDaoImpl, so every caller gets the same instance.
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDaoImpl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public NodeListHolder errorDao() {
    // Uses the same double-checked pattern as groupDao. errorDao fills and returns the
    // _nodeListHolder field.
    if (_nodeListHolder != null) {
      return _nodeListHolder;
    } else {
      synchronized(this) {
        if(_nodeListHolder == null) {
          _nodeListHolder = new NodeListHolderImpl(this);
        }
        return _nodeListHolder;
      }
    }
  }

  @Override
  public EntityDao notificationDao() {
    if (_entityDao != null) {
      return _entityDao;
    } else {
      synchronized(this) {
        if(_entityDao == null) {
          // The field typed EntityDao is filled with a NotificationDaoImpl, so notificationDao and that
          // class must keep a matching type.
          _entityDao = new NotificationDaoImpl(this);
        }
        return _entityDao;
      }
    }
  }

  @Override
  public TradeDao resultDao() {
    // resultDao fills and returns the TradeDao-typed field, building it as a ScripEntityDaoImpl.
    // Any change to that class must keep it assignable to TradeDao.
    if (_tradeDao != null) {
      return _tradeDao;
    } else {
      synchronized(this) {
        if(_tradeDao == null) {
          _tradeDao = new ScripEntityDaoImpl(this);
        }
        return _tradeDao;
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The schema has no shadow tables or views, so both maps are empty. Only the six named tables
    // raise invalidations, and a table added to the schema but not to this list would not notify
    // observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GroupEntity","ScripEntity","IndicesEntity","MenuEntity","HolidayEntity","NotificationEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so a failure before setTransactionSuccessful rolls
      // every table back in endTransaction.
      super.beginTransaction();
      // Deferred, so the order of the deletes below does not trip the ScripEntity foreign key.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Only rows are removed; the tables and indexes stay. DELETE leaves the AUTOINCREMENT
      // counters in place, so new keys continue after the old highest ones.
      _db.execSQL("DELETE FROM `GroupEntity`");
      _db.execSQL("DELETE FROM `ScripEntity`");
      _db.execSQL("DELETE FROM `IndicesEntity`");
      _db.execSQL("DELETE FROM `MenuEntity`");
      _db.execSQL("DELETE FROM `HolidayEntity`");
      _db.execSQL("DELETE FROM `NotificationEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed before the cleanup
      // steps.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main file. The
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, it is still open here, so VACUUM is skipped and file space is not reclaimed
      // on that call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 passed to Delegate is the schema version. RoomOpenHelper calls createAllTables for a
    // new file, runs onValidateSchema when opening, and calls dropAllTables when it falls back to
    // rebuilding the schema.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupEntity` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupName` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `isEditable` INTEGER NOT NULL, `isLoggedIn` INTEGER NOT NULL, `isPredefinedGroup` INTEGER NOT NULL)");
        // group_Id references GroupEntity.groupId with ON DELETE CASCADE. For example, deleting
        // group 3 also deletes every ScripEntity row whose group_Id is 3, but only while foreign
        // keys are on, which onOpen ensures.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScripEntity` (`scripId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_Id` INTEGER NOT NULL, `instrumentId` INTEGER NOT NULL, `exchangeSegment` INTEGER NOT NULL, `exchangeInstrumentID` INTEGER NOT NULL, `scripName` TEXT NOT NULL, `scripIndex` INTEGER NOT NULL, FOREIGN KEY(`group_Id`) REFERENCES `GroupEntity`(`groupId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column so cascades and lookups by group do not scan the whole
        // ScripEntity table; onValidateSchema expects this index by name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ScripEntity_group_Id` ON `ScripEntity` (`group_Id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IndicesEntity` (`indicesId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exchangeSegment` INTEGER NOT NULL, `indicesName` TEXT NOT NULL, `indicesPerChange` REAL NOT NULL, `indicesLTP` REAL NOT NULL, `indicesClose` REAL NOT NULL, `isChecked` INTEGER NOT NULL)");
        // The key is title, not menuId, so a second row with an existing title conflicts with it,
        // while menuId values may repeat.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MenuEntity` (`menuId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `logo` TEXT NOT NULL, PRIMARY KEY(`title`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HolidayEntity` (`holidayId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `day` TEXT NOT NULL, `description` TEXT NOT NULL, `holidayType` TEXT NOT NULL, `isNextHoliday` INTEGER NOT NULL, `isHeader` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationEntity` (`notificationID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationType` TEXT NOT NULL, `textMessage` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `metadata` TEXT NOT NULL, `userId` TEXT NOT NULL, `action` TEXT NOT NULL, `exchangeSegment` INTEGER NOT NULL, `exchangeInstrumentId` TEXT NOT NULL, `entryPrice` TEXT NOT NULL, `selectedProduct` TEXT NOT NULL, `profitTarget` TEXT NOT NULL, `selectedOrder` TEXT NOT NULL, `stopLoss` TEXT NOT NULL, `isRead` INTEGER NOT NULL)");
        // room_master_table holds a single row with id 42. Its identity hash must equal the first
        // hash passed to RoomOpenHelper below, and a mismatch on open means the file was built
        // from a different schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44f6b05fb91934ffdde932206bfddcf8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here; createAllTables later overwrites its row because
        // it uses INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `GroupEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ScripEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `IndicesEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MenuEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `HolidayEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationEntity`");
        // mCallbacks is null when no callbacks were registered. Otherwise, each callback is told
        // of the destructive migration after all six drops.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs for a new file after the tables exist, so registered callbacks can already insert
        // seed rows.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database for use by RoomDatabase. This must come before the tracker
        // setup and the callbacks, which may query through it.
        AppDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Installs change tracking on this connection for the tables listed in
        // createInvalidationTracker.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers after a migration; none of the six tables created
        // above is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each expected table layout with the one read from the database
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are the name, the SQL type, the not-null flag, the primary-key position
        // (1 for the key column, 0 otherwise) and a null default. They must match the DDL in
        // createAllTables, or validation fails.
        final HashMap<String, TableInfo.Column> _columnsGroupEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsGroupEntity.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1, null, 1));
        _columnsGroupEntity.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0, null, 1));
        _columnsGroupEntity.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
        _columnsGroupEntity.put("isEditable", new TableInfo.Column("isEditable", "INTEGER", true, 0, null, 1));
        _columnsGroupEntity.put("isLoggedIn", new TableInfo.Column("isLoggedIn", "INTEGER", true, 0, null, 1));
        _columnsGroupEntity.put("isPredefinedGroup", new TableInfo.Column("isPredefinedGroup", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupEntity = new TableInfo("GroupEntity", _columnsGroupEntity, _foreignKeysGroupEntity, _indicesGroupEntity);
        // TableInfo.read gets the live layout from the database, and equality compares columns,
        // foreign keys and indices.
        final TableInfo _existingGroupEntity = TableInfo.read(_db, "GroupEntity");
        // Validation returns at the first table that differs, so tables after it are not checked
        // in that pass, and the message shows the expected and found layouts.
        if (!_infoGroupEntity.equals(_existingGroupEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GroupEntity(com.solnonex.xts.data.local.db.entity.GroupEntity).\n"
                  + " Expected:\n" + _infoGroupEntity + "\n"
                  + " Found:\n" + _existingGroupEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsScripEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsScripEntity.put("scripId", new TableInfo.Column("scripId", "INTEGER", true, 1, null, 1));
        _columnsScripEntity.put("group_Id", new TableInfo.Column("group_Id", "INTEGER", true, 0, null, 1));
        _columnsScripEntity.put("instrumentId", new TableInfo.Column("instrumentId", "INTEGER", true, 0, null, 1));
        _columnsScripEntity.put("exchangeSegment", new TableInfo.Column("exchangeSegment", "INTEGER", true, 0, null, 1));
        _columnsScripEntity.put("exchangeInstrumentID", new TableInfo.Column("exchangeInstrumentID", "INTEGER", true, 0, null, 1));
        _columnsScripEntity.put("scripName", new TableInfo.Column("scripName", "TEXT", true, 0, null, 1));
        _columnsScripEntity.put("scripIndex", new TableInfo.Column("scripIndex", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScripEntity = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, then
        // the local and referenced columns, matching CASCADE and NO ACTION in the DDL.
        _foreignKeysScripEntity.add(new TableInfo.ForeignKey("GroupEntity", "CASCADE", "NO ACTION",Arrays.asList("group_Id"),Arrays.asList("groupId")));
        final HashSet<TableInfo.Index> _indicesScripEntity = new HashSet<TableInfo.Index>(1);
        // false marks the index as not unique, matching the CREATE INDEX statement without UNIQUE.
        _indicesScripEntity.add(new TableInfo.Index("index_ScripEntity_group_Id", false, Arrays.asList("group_Id")));
        final TableInfo _infoScripEntity = new TableInfo("ScripEntity", _columnsScripEntity, _foreignKeysScripEntity, _indicesScripEntity);
        final TableInfo _existingScripEntity = TableInfo.read(_db, "ScripEntity");
        if (!_infoScripEntity.equals(_existingScripEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ScripEntity(com.solnonex.xts.data.local.db.entity.ScripEntity).\n"
                  + " Expected:\n" + _infoScripEntity + "\n"
                  + " Found:\n" + _existingScripEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsIndicesEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsIndicesEntity.put("indicesId", new TableInfo.Column("indicesId", "INTEGER", true, 1, null, 1));
        _columnsIndicesEntity.put("exchangeSegment", new TableInfo.Column("exchangeSegment", "INTEGER", true, 0, null, 1));
        _columnsIndicesEntity.put("indicesName", new TableInfo.Column("indicesName", "TEXT", true, 0, null, 1));
        _columnsIndicesEntity.put("indicesPerChange", new TableInfo.Column("indicesPerChange", "REAL", true, 0, null, 1));
        _columnsIndicesEntity.put("indicesLTP", new TableInfo.Column("indicesLTP", "REAL", true, 0, null, 1));
        _columnsIndicesEntity.put("indicesClose", new TableInfo.Column("indicesClose", "REAL", true, 0, null, 1));
        _columnsIndicesEntity.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndicesEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndicesEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIndicesEntity = new TableInfo("IndicesEntity", _columnsIndicesEntity, _foreignKeysIndicesEntity, _indicesIndicesEntity);
        final TableInfo _existingIndicesEntity = TableInfo.read(_db, "IndicesEntity");
        if (!_infoIndicesEntity.equals(_existingIndicesEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "IndicesEntity(com.solnonex.xts.data.local.db.entity.IndicesEntity).\n"
                  + " Expected:\n" + _infoIndicesEntity + "\n"
                  + " Found:\n" + _existingIndicesEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsMenuEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsMenuEntity.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, 1));
        // title has primary-key position 1 and menuId has 0, matching PRIMARY KEY(title) in the
        // DDL.
        _columnsMenuEntity.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, 1));
        _columnsMenuEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsMenuEntity.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuEntity = new TableInfo("MenuEntity", _columnsMenuEntity, _foreignKeysMenuEntity, _indicesMenuEntity);
        final TableInfo _existingMenuEntity = TableInfo.read(_db, "MenuEntity");
        if (!_infoMenuEntity.equals(_existingMenuEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MenuEntity(com.solnonex.xts.data.local.db.entity.MenuEntity).\n"
                  + " Expected:\n" + _infoMenuEntity + "\n"
                  + " Found:\n" + _existingMenuEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsHolidayEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsHolidayEntity.put("holidayId", new TableInfo.Column("holidayId", "INTEGER", true, 1, null, 1));
        _columnsHolidayEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsHolidayEntity.put("day", new TableInfo.Column("day", "TEXT", true, 0, null, 1));
        _columnsHolidayEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsHolidayEntity.put("holidayType", new TableInfo.Column("holidayType", "TEXT", true, 0, null, 1));
        _columnsHolidayEntity.put("isNextHoliday", new TableInfo.Column("isNextHoliday", "INTEGER", true, 0, null, 1));
        _columnsHolidayEntity.put("isHeader", new TableInfo.Column("isHeader", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHolidayEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHolidayEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHolidayEntity = new TableInfo("HolidayEntity", _columnsHolidayEntity, _foreignKeysHolidayEntity, _indicesHolidayEntity);
        final TableInfo _existingHolidayEntity = TableInfo.read(_db, "HolidayEntity");
        if (!_infoHolidayEntity.equals(_existingHolidayEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HolidayEntity(com.solnonex.xts.data.local.db.entity.HolidayEntity).\n"
                  + " Expected:\n" + _infoHolidayEntity + "\n"
                  + " Found:\n" + _existingHolidayEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsNotificationEntity.put("notificationID", new TableInfo.Column("notificationID", "INTEGER", true, 1, null, 1));
        _columnsNotificationEntity.put("notificationType", new TableInfo.Column("notificationType", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("textMessage", new TableInfo.Column("textMessage", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("metadata", new TableInfo.Column("metadata", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("exchangeSegment", new TableInfo.Column("exchangeSegment", "INTEGER", true, 0, null, 1));
        // exchangeInstrumentId is TEXT in this table, while ScripEntity declares
        // exchangeInstrumentID as INTEGER. Each layout must match its own DDL.
        _columnsNotificationEntity.put("exchangeInstrumentId", new TableInfo.Column("exchangeInstrumentId", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("entryPrice", new TableInfo.Column("entryPrice", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("selectedProduct", new TableInfo.Column("selectedProduct", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("profitTarget", new TableInfo.Column("profitTarget", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("selectedOrder", new TableInfo.Column("selectedOrder", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("stopLoss", new TableInfo.Column("stopLoss", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationEntity = new TableInfo("NotificationEntity", _columnsNotificationEntity, _foreignKeysNotificationEntity, _indicesNotificationEntity);
        final TableInfo _existingNotificationEntity = TableInfo.read(_db, "NotificationEntity");
        if (!_infoNotificationEntity.equals(_existingNotificationEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationEntity(com.solnonex.xts.data.local.db.entity.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotificationEntity + "\n"
                  + " Found:\n" + _existingNotificationEntity);
        }
        // Reached only when all six tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "44f6b05fb91934ffdde932206bfddcf8", "4e5d5abe149b628830a2f1dcb0ede95c");
        // The builder takes configuration.context, then configuration.name, then the object built above.
        // The result of configuration.sqliteOpenHelperFactory is returned unchanged.
        final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        // The RoomOpenHelper is set as the callback, so create, upgrade and open events from the
        // underlying helper reach the delegate above.
        builder.callback(_openHelper);
        // The factory from the configuration chooses the concrete helper. The delegate callbacks
        // run only when that helper opens the database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(builder.build());
        return _helper;
  }
}
