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
import unnamed.TradeDaoImpl;
import unnamed.fh;
import unnamed.hh;
import unnamed.ig;
import unnamed.lh;
import unnamed.mh;
import unnamed.pg;
import unnamed.tg;
import unnamed.vg;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Every lazily built field is volatile. Without it, a thread reading outside the lock could see
   * a reference to an object that is not fully constructed yet.
   */
  public volatile GroupDao _groupDao;

  public volatile TradeDao _tradeDao;

  public volatile NodeListHolder _nodeListHolder;

  public volatile EntityDao _entityDao;

  @Override
  public GroupDao authDao() {
    // Once the field is set, this fast path returns it without taking the monitor on this.
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        // This second check under the lock is needed because two threads can both pass the
        // unlocked null check. Without it, each would build its own instance and one would be
        // lost.
        if(_groupDao == null) {
          _groupDao = new GroupDaoImpl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public NodeListHolder errorDao() {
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
  public EntityDao profileDao() {
    if (_entityDao != null) {
      return _entityDao;
    } else {
      synchronized(this) {
        if(_entityDao == null) {
          // The field typed EntityDao is filled with a NotificationDaoImpl, so profileDao and that
          // class must keep a matching type.
          _entityDao = new NotificationDaoImpl(this);
        }
        return _entityDao;
      }
    }
  }

  @Override
  public TradeDao resultDao() {
    if (_tradeDao != null) {
      return _tradeDao;
    } else {
      synchronized(this) {
        if(_tradeDao == null) {
          _tradeDao = new TradeDaoImpl(this);
        }
        return _tradeDao;
      }
    }
  }

  @Override
  public pg d() {
    // Both maps are empty: no shadow or view tables. The six names that follow must list every
    // table created at 103 to 109.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new pg(this, _shadowTablesMap, _viewTables, "GroupEntity","ScripEntity","IndicesEntity","MenuEntity","HolidayEntity","NotificationEntity");
  }

  @Override
  public mh a(ig configuration) {
    // The value 5 goes to the base with the callbacks below. It and the two strings that close
    // this call must change together with any edit to the CREATE statements.
    final vg _openHelper = new vg(configuration, new vg.a(5) {
      @Override
      public void a(lh _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupEntity` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupName` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `isEditable` INTEGER NOT NULL, `isLoggedIn` INTEGER NOT NULL, `isPredefinedGroup` INTEGER NOT NULL)");
        // Deleting a GroupEntity row also deletes its ScripEntity rows. SQLite only enforces this
        // on connections where foreign_keys is ON, as set at 141.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScripEntity` (`scripId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_Id` INTEGER NOT NULL, `instrumentId` INTEGER NOT NULL, `exchangeSegment` INTEGER NOT NULL, `exchangeInstrumentID` INTEGER NOT NULL, `scripName` TEXT NOT NULL, `scripIndex` INTEGER NOT NULL, FOREIGN KEY(`group_Id`) REFERENCES `GroupEntity`(`groupId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The layout check at 189 expects this exact index name, non-unique, on group_Id. Renaming
        // it here alone makes the check fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ScripEntity_group_Id` ON `ScripEntity` (`group_Id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IndicesEntity` (`indicesId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exchangeSegment` INTEGER NOT NULL, `indicesName` TEXT NOT NULL, `indicesPerChange` REAL NOT NULL, `indicesLTP` REAL NOT NULL, `indicesClose` REAL NOT NULL, `isChecked` INTEGER NOT NULL)");
        // The key here is title, not menuId. Two rows with the same title conflict, while menuId
        // values may repeat.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MenuEntity` (`menuId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `logo` TEXT NOT NULL, PRIMARY KEY(`title`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HolidayEntity` (`holidayId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `day` TEXT NOT NULL, `description` TEXT NOT NULL, `holidayType` TEXT NOT NULL, `isNextHoliday` INTEGER NOT NULL, `isHeader` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationEntity` (`notificationID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationType` TEXT NOT NULL, `textMessage` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `metadata` TEXT NOT NULL, `userId` TEXT NOT NULL, `action` TEXT NOT NULL, `exchangeSegment` INTEGER NOT NULL, `exchangeInstrumentId` TEXT NOT NULL, `entryPrice` TEXT NOT NULL, `selectedProduct` TEXT NOT NULL, `profitTarget` TEXT NOT NULL, `selectedOrder` TEXT NOT NULL, `stopLoss` TEXT NOT NULL, `isRead` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first string passed at the end of this constructor
        // call. INSERT OR REPLACE on fixed id 42 keeps exactly one row, and rerunning it
        // overwrites that row instead of adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44f6b05fb91934ffdde932206bfddcf8')");
      }

      @Override
      public void b(lh _db) {
        // Only the six entity tables are dropped; room_master_table stays. Listeners run after the
        // drops, and each is handed the same database.
        _db.execSQL("DROP TABLE IF EXISTS `GroupEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ScripEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `IndicesEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MenuEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `HolidayEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationEntity`");
        // The listener list may be null, and then no listener runs. The size is read once, so
        // entries added during the loop are not visited.
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((tg.b) AppDatabase_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(lh _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((tg.b) AppDatabase_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(lh _db) {
        AppDatabase_Impl.this.a = _db;
        // SQLite turns foreign keys off by default for each connection. Without this, the cascade
        // on ScripEntity would silently not run.
        _db.execSQL("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((tg.b) AppDatabase_Impl.this.h.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(lh _db) {
      }

      @Override
      public void f(lh _db) {
        fh.a(_db);
      }

      // Compares each expected table layout with the one read from the database
      @Override
      public vg.b g(lh _db) {
        // Each entry restates one column of the CREATE statement at 103. The fourth argument is
        // the column's place in the primary key, 1 for groupId and 0 for the rest. A mismatch in
        // name, type, nullability or key place makes the result false.
        final HashMap<String, hh.a> _columnsGroupEntity = new HashMap<String, hh.a>(6);
        _columnsGroupEntity.put("groupId", new hh.a("groupId", "INTEGER", true, 1, null, 1));
        _columnsGroupEntity.put("groupName", new hh.a("groupName", "TEXT", true, 0, null, 1));
        _columnsGroupEntity.put("isDefault", new hh.a("isDefault", "INTEGER", true, 0, null, 1));
        _columnsGroupEntity.put("isEditable", new hh.a("isEditable", "INTEGER", true, 0, null, 1));
        _columnsGroupEntity.put("isLoggedIn", new hh.a("isLoggedIn", "INTEGER", true, 0, null, 1));
        _columnsGroupEntity.put("isPredefinedGroup", new hh.a("isPredefinedGroup", "INTEGER", true, 0, null, 1));
        final HashSet<hh.b> _foreignKeysGroupEntity = new HashSet<hh.b>(0);
        final HashSet<hh.d> _indicesGroupEntity = new HashSet<hh.d>(0);
        final hh _infoGroupEntity = new hh("GroupEntity", _columnsGroupEntity, _foreignKeysGroupEntity, _indicesGroupEntity);
        final hh _existingGroupEntity = hh.a(_db, "GroupEntity");
        // The check stops at the first table that differs, so later tables are not compared. The
        // message holds both layouts for diagnosis.
        if (!_infoGroupEntity.equals(_existingGroupEntity)) {
          return new vg.b(false, "GroupEntity(com.solnonex.xts.data.local.db.entity.GroupEntity).\n"
                  + " Expected:\n" + _infoGroupEntity + "\n"
                  + " Found:\n" + _existingGroupEntity);
        }
        final HashMap<String, hh.a> _columnsScripEntity = new HashMap<String, hh.a>(7);
        _columnsScripEntity.put("scripId", new hh.a("scripId", "INTEGER", true, 1, null, 1));
        _columnsScripEntity.put("group_Id", new hh.a("group_Id", "INTEGER", true, 0, null, 1));
        _columnsScripEntity.put("instrumentId", new hh.a("instrumentId", "INTEGER", true, 0, null, 1));
        _columnsScripEntity.put("exchangeSegment", new hh.a("exchangeSegment", "INTEGER", true, 0, null, 1));
        _columnsScripEntity.put("exchangeInstrumentID", new hh.a("exchangeInstrumentID", "INTEGER", true, 0, null, 1));
        _columnsScripEntity.put("scripName", new hh.a("scripName", "TEXT", true, 0, null, 1));
        _columnsScripEntity.put("scripIndex", new hh.a("scripIndex", "INTEGER", true, 0, null, 1));
        final HashSet<hh.b> _foreignKeysScripEntity = new HashSet<hh.b>(1);
        // The delete rule comes before the update rule here, so CASCADE and NO ACTION follow the
        // ScripEntity statement at 104 in that order.
        _foreignKeysScripEntity.add(new hh.b("GroupEntity", "CASCADE", "NO ACTION",Arrays.asList("group_Id"),Arrays.asList("groupId")));
        final HashSet<hh.d> _indicesScripEntity = new HashSet<hh.d>(1);
        _indicesScripEntity.add(new hh.d("index_ScripEntity_group_Id", false, Arrays.asList("group_Id")));
        final hh _infoScripEntity = new hh("ScripEntity", _columnsScripEntity, _foreignKeysScripEntity, _indicesScripEntity);
        final hh _existingScripEntity = hh.a(_db, "ScripEntity");
        if (!_infoScripEntity.equals(_existingScripEntity)) {
          return new vg.b(false, "ScripEntity(com.solnonex.xts.data.local.db.entity.ScripEntity).\n"
                  + " Expected:\n" + _infoScripEntity + "\n"
                  + " Found:\n" + _existingScripEntity);
        }
        final HashMap<String, hh.a> _columnsIndicesEntity = new HashMap<String, hh.a>(7);
        _columnsIndicesEntity.put("indicesId", new hh.a("indicesId", "INTEGER", true, 1, null, 1));
        _columnsIndicesEntity.put("exchangeSegment", new hh.a("exchangeSegment", "INTEGER", true, 0, null, 1));
        _columnsIndicesEntity.put("indicesName", new hh.a("indicesName", "TEXT", true, 0, null, 1));
        _columnsIndicesEntity.put("indicesPerChange", new hh.a("indicesPerChange", "REAL", true, 0, null, 1));
        _columnsIndicesEntity.put("indicesLTP", new hh.a("indicesLTP", "REAL", true, 0, null, 1));
        _columnsIndicesEntity.put("indicesClose", new hh.a("indicesClose", "REAL", true, 0, null, 1));
        _columnsIndicesEntity.put("isChecked", new hh.a("isChecked", "INTEGER", true, 0, null, 1));
        final HashSet<hh.b> _foreignKeysIndicesEntity = new HashSet<hh.b>(0);
        final HashSet<hh.d> _indicesIndicesEntity = new HashSet<hh.d>(0);
        final hh _infoIndicesEntity = new hh("IndicesEntity", _columnsIndicesEntity, _foreignKeysIndicesEntity, _indicesIndicesEntity);
        final hh _existingIndicesEntity = hh.a(_db, "IndicesEntity");
        if (!_infoIndicesEntity.equals(_existingIndicesEntity)) {
          return new vg.b(false, "IndicesEntity(com.solnonex.xts.data.local.db.entity.IndicesEntity).\n"
                  + " Expected:\n" + _infoIndicesEntity + "\n"
                  + " Found:\n" + _existingIndicesEntity);
        }
        final HashMap<String, hh.a> _columnsMenuEntity = new HashMap<String, hh.a>(4);
        _columnsMenuEntity.put("menuId", new hh.a("menuId", "INTEGER", true, 0, null, 1));
        // title carries key place 1 and menuId 0, which matches PRIMARY KEY(`title`) at 107.
        _columnsMenuEntity.put("title", new hh.a("title", "TEXT", true, 1, null, 1));
        _columnsMenuEntity.put("description", new hh.a("description", "TEXT", true, 0, null, 1));
        _columnsMenuEntity.put("logo", new hh.a("logo", "TEXT", true, 0, null, 1));
        final HashSet<hh.b> _foreignKeysMenuEntity = new HashSet<hh.b>(0);
        final HashSet<hh.d> _indicesMenuEntity = new HashSet<hh.d>(0);
        final hh _infoMenuEntity = new hh("MenuEntity", _columnsMenuEntity, _foreignKeysMenuEntity, _indicesMenuEntity);
        final hh _existingMenuEntity = hh.a(_db, "MenuEntity");
        if (!_infoMenuEntity.equals(_existingMenuEntity)) {
          return new vg.b(false, "MenuEntity(com.solnonex.xts.data.local.db.entity.MenuEntity).\n"
                  + " Expected:\n" + _infoMenuEntity + "\n"
                  + " Found:\n" + _existingMenuEntity);
        }
        final HashMap<String, hh.a> _columnsHolidayEntity = new HashMap<String, hh.a>(7);
        _columnsHolidayEntity.put("holidayId", new hh.a("holidayId", "INTEGER", true, 1, null, 1));
        _columnsHolidayEntity.put("date", new hh.a("date", "TEXT", true, 0, null, 1));
        _columnsHolidayEntity.put("day", new hh.a("day", "TEXT", true, 0, null, 1));
        _columnsHolidayEntity.put("description", new hh.a("description", "TEXT", true, 0, null, 1));
        _columnsHolidayEntity.put("holidayType", new hh.a("holidayType", "TEXT", true, 0, null, 1));
        _columnsHolidayEntity.put("isNextHoliday", new hh.a("isNextHoliday", "INTEGER", true, 0, null, 1));
        _columnsHolidayEntity.put("isHeader", new hh.a("isHeader", "INTEGER", true, 0, null, 1));
        final HashSet<hh.b> _foreignKeysHolidayEntity = new HashSet<hh.b>(0);
        final HashSet<hh.d> _indicesHolidayEntity = new HashSet<hh.d>(0);
        final hh _infoHolidayEntity = new hh("HolidayEntity", _columnsHolidayEntity, _foreignKeysHolidayEntity, _indicesHolidayEntity);
        final hh _existingHolidayEntity = hh.a(_db, "HolidayEntity");
        if (!_infoHolidayEntity.equals(_existingHolidayEntity)) {
          return new vg.b(false, "HolidayEntity(com.solnonex.xts.data.local.db.entity.HolidayEntity).\n"
                  + " Expected:\n" + _infoHolidayEntity + "\n"
                  + " Found:\n" + _existingHolidayEntity);
        }
        // The 15 entries match the 15 columns in the statement at 109.
        final HashMap<String, hh.a> _columnsNotificationEntity = new HashMap<String, hh.a>(15);
        _columnsNotificationEntity.put("notificationID", new hh.a("notificationID", "INTEGER", true, 1, null, 1));
        _columnsNotificationEntity.put("notificationType", new hh.a("notificationType", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("textMessage", new hh.a("textMessage", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("dateTime", new hh.a("dateTime", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("metadata", new hh.a("metadata", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("userId", new hh.a("userId", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("action", new hh.a("action", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("exchangeSegment", new hh.a("exchangeSegment", "INTEGER", true, 0, null, 1));
        // This column is TEXT and spelled exchangeInstrumentId. ScripEntity's exchangeInstrumentID
        // is INTEGER. Each must match its own CREATE statement.
        _columnsNotificationEntity.put("exchangeInstrumentId", new hh.a("exchangeInstrumentId", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("entryPrice", new hh.a("entryPrice", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("selectedProduct", new hh.a("selectedProduct", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("profitTarget", new hh.a("profitTarget", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("selectedOrder", new hh.a("selectedOrder", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("stopLoss", new hh.a("stopLoss", "TEXT", true, 0, null, 1));
        _columnsNotificationEntity.put("isRead", new hh.a("isRead", "INTEGER", true, 0, null, 1));
        final HashSet<hh.b> _foreignKeysNotificationEntity = new HashSet<hh.b>(0);
        final HashSet<hh.d> _indicesNotificationEntity = new HashSet<hh.d>(0);
        final hh _infoNotificationEntity = new hh("NotificationEntity", _columnsNotificationEntity, _foreignKeysNotificationEntity, _indicesNotificationEntity);
        final hh _existingNotificationEntity = hh.a(_db, "NotificationEntity");
        if (!_infoNotificationEntity.equals(_existingNotificationEntity)) {
          return new vg.b(false, "NotificationEntity(com.solnonex.xts.data.local.db.entity.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotificationEntity + "\n"
                  + " Found:\n" + _existingNotificationEntity);
        }
        // Success is reported only when all six tables match.
        return new vg.b(true, null);
      }
    }, "44f6b05fb91934ffdde932206bfddcf8", "4e5d5abe149b628830a2f1dcb0ede95c");
        // The builder takes configuration.b, then configuration.c, then the object built above.
        // The result of configuration.a is returned unchanged.
        final mh.b.a builder = mh.b.a(configuration.b);
        builder.a(configuration.c);
        builder.a(_openHelper);
        final mh _helper = configuration.a.a(builder.a());
        return _helper;
  }
}
