/*
 * Backs the search database with Room: a single RecentSearch table at schema version 2, its DAO,
 * and the hooks Room calls when the file is opened. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and validates the table and forwards lifecycle events to the
 * registered callbacks, then passes it to the configured SQLite helper factory. onOpen records the
 * open database and starts the invalidation tracker for RecentSearch, so query observers are told
 * of writes. getSearchDao builds its DAO lazily, and clearAllTables empties the table off the main
 * thread.
 */
package com.fenlavik.database;

import app.search.RecentSearchDao;
import app.search.RecentSearchDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchDatabase_Impl extends SearchDatabase {
  /**
   * The field is volatile so that a DAO published inside the lock is seen fully built by threads
   * that take the unlocked fast path.
   */
  private volatile RecentSearchDao recentSearchDao;

  @Override
  public RecentSearchDao getSearchDao() {
    // This is double-checked locking: the unlocked read serves every call after the first, and the
    // second check inside the lock stops two racing threads from each creating a
    // RecentSearchDaoImpl.
    if (recentSearchDao != null) {
      return recentSearchDao;
    } else {
      synchronized(this) {
        if(recentSearchDao == null) {
          recentSearchDao = new RecentSearchDaoImpl(this);
        }
        return recentSearchDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty and the tracker follows
    // RecentSearch alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentSearch");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to Delegate is the schema version that RoomOpenHelper compares with the file's
    // stored version to decide whether to migrate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because of AUTOINCREMENT, a row inserted with a null id gets a new id that is never
        // reused; every NOT NULL column must be supplied on each insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` REAL NOT NULL, `city` TEXT NOT NULL, `cityId` TEXT NOT NULL, `cityImg` TEXT, `minDuration` INTEGER, `lat` REAL, `lng` REAL, `currentTS` INTEGER NOT NULL)");
        // The master table stores the identity hash, so a later open can tell whether the schema
        // on disk still matches the one passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'afdcbec9751bc5615c057e3861ff8e61')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // This runs on the destructive path, and each callback gets onDestructiveMigration after
        // the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `RecentSearch`");
        if (SearchDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SearchDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SearchDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (SearchDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SearchDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SearchDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The tracker is set up before the user callbacks run, so any writes those callbacks make
        // are already tracked.
        SearchDatabase_Impl.this.mDatabase = _db;
        SearchDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (SearchDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SearchDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SearchDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Clears leftover FTS sync triggers after a migration; this schema declares no FTS tables
        // of its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, type, not-null flag, primary-key position (1 for id, 0
        // elsewhere), default value and creation source. The map must match the CREATE statement
        // exactly, or validation fails.
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(11);
        _columnsRecentSearch.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsRecentSearch.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, 1));
        _columnsRecentSearch.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsRecentSearch.put("cityId", new TableInfo.Column("cityId", "TEXT", true, 0, null, 1));
        _columnsRecentSearch.put("cityImg", new TableInfo.Column("cityImg", "TEXT", false, 0, null, 1));
        _columnsRecentSearch.put("minDuration", new TableInfo.Column("minDuration", "INTEGER", false, 0, null, 1));
        _columnsRecentSearch.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
        _columnsRecentSearch.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, 1));
        _columnsRecentSearch.put("currentTS", new TableInfo.Column("currentTS", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearch = new TableInfo("RecentSearch", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final TableInfo _existingRecentSearch = TableInfo.read(_db, "RecentSearch");
        // Any difference in columns, foreign keys or indices fails the open with a message that
        // shows both the expected and the found layout.
        if (! _infoRecentSearch.equals(_existingRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentSearch(com.fenlavik.database.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "afdcbec9751bc5615c057e3861ff8e61", "962ea1e9471a6b76ccb3deb8fef9452f");
    // The factory from the configuration opens the file under configuration.name, with the
    // RoomOpenHelper as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a Room transaction, so it is all-or-nothing and observers are
      // notified when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecentSearch`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint writes pages back to the main file and
      // VACUUM then shrinks it. VACUUM is skipped while an outer transaction is still open, since
      // SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so this list and the required-spec set below are both empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Declares the type converters the DAO needs, taken from RecentSearchDaoImpl, so Room can
    // check that they were supplied when the database was built.
    _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
