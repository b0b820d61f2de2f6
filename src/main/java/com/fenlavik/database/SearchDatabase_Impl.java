package com.fenlavik.database;

import app.search.RecentSearchDao;
import app.search.RecentSearchDaoImpl;

import f4.f_2;
import f4.o_2;
import f4.w_2;

import g4.a_2;
import g4.b_2;

import j4.g_2;
import j4.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database wiring for the single RecentSearch table at schema version 2.
 */
public final class SearchDatabase_Impl extends SearchDatabase {
  /**
   * Volatile so the lazily built DAO is seen fully constructed by other threads in the
   * double-checked lock below.
   */
  private volatile RecentSearchDao recentSearchDao;

  @Override
  public RecentSearchDao getSearchDao() {
    if (recentSearchDao != null) {
      return recentSearchDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing past the first check build only one
        // DAO.
        if(recentSearchDao == null) {
          recentSearchDao = new RecentSearchDaoImpl(this);
        }
        return recentSearchDao;
      }
    }
  }

  @Override
  protected o_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks only RecentSearch; no shadow tables or views exist.
    return new o_2(this, _shadowTablesMap, _viewTables, "RecentSearch");
  }

  @Override
  protected h_2 h(f_2 configuration) {
    // The 2 is the schema version; changing the table without raising it makes the validation in g
    // fail on existing databases.
    final w_2 _openCallback = new w_2(configuration, new w_2.b_2(2) {
      @Override
      public void a(g_2 _db) {
        // This statement must stay identical to the columns listed in g, or freshly created
        // databases fail the check in g.
        _db.l("CREATE TABLE IF NOT EXISTS `RecentSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` REAL NOT NULL, `city` TEXT NOT NULL, `cityId` TEXT NOT NULL, `cityImg` TEXT, `minDuration` INTEGER, `lat` REAL, `lng` REAL, `currentTS` INTEGER NOT NULL)");
        _db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that is compared on open to detect a schema that no
        // longer matches this code.
        _db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'afdcbec9751bc5615c057e3861ff8e61')");
      }

      @Override
      public void b(g_2 _db) {
        // Runs on destructive migration; all data in RecentSearch is lost.
        _db.l("DROP TABLE IF EXISTS `RecentSearch`");
        if (SearchDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = SearchDatabase_Impl.this.h.size(); _i < _size; _i++) {
            SearchDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(g_2 _db) {
        if (SearchDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = SearchDatabase_Impl.this.h.size(); _i < _size; _i++) {
            SearchDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // The database handle is assigned before the callbacks run so they can use it.
        SearchDatabase_Impl.this.a = _db;
        SearchDatabase_Impl.this.v(_db);
        if (SearchDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = SearchDatabase_Impl.this.h.size(); _i < _size; _i++) {
            SearchDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        h4.b_2.a(_db);
      }

      @Override
      public w_2.c_2 g(g_2 _db) {
        final HashMap<String, h4.d_2.a_2> _columnsRecentSearch = new HashMap<String, h4.d_2.a_2>(11);
        // The id primary key is declared nullable here because an INTEGER PRIMARY KEY column has
        // no NOT NULL in the create statement.
        _columnsRecentSearch.put("id", new h4.d_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsRecentSearch.put("startTime", new h4.d_2.a_2("startTime", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("endTime", new h4.d_2.a_2("endTime", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("duration", new h4.d_2.a_2("duration", "REAL", true, 0, null, 1));
        _columnsRecentSearch.put("city", new h4.d_2.a_2("city", "TEXT", true, 0, null, 1));
        _columnsRecentSearch.put("cityId", new h4.d_2.a_2("cityId", "TEXT", true, 0, null, 1));
        _columnsRecentSearch.put("cityImg", new h4.d_2.a_2("cityImg", "TEXT", false, 0, null, 1));
        _columnsRecentSearch.put("minDuration", new h4.d_2.a_2("minDuration", "INTEGER", false, 0, null, 1));
        _columnsRecentSearch.put("lat", new h4.d_2.a_2("lat", "REAL", false, 0, null, 1));
        _columnsRecentSearch.put("lng", new h4.d_2.a_2("lng", "REAL", false, 0, null, 1));
        _columnsRecentSearch.put("currentTS", new h4.d_2.a_2("currentTS", "INTEGER", true, 0, null, 1));
        final HashSet<h4.d_2.c_2> _foreignKeysRecentSearch = new HashSet<h4.d_2.c_2>(0);
        final HashSet<h4.d_2.e_2> _indicesRecentSearch = new HashSet<h4.d_2.e_2>(0);
        final h4.d_2 _infoRecentSearch = new h4.d_2("RecentSearch", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final h4.d_2 _existingRecentSearch = h4.d_2.a(_db, "RecentSearch");
        // A mismatch in any column's type, nullability or primary key position returns an invalid
        // result that names both schemas.
        if (! _infoRecentSearch.equals(_existingRecentSearch)) {
          return new w_2.c_2(false, "RecentSearch(com.fenlavik.database.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        return new w_2.c_2(true, null);
      }
    }, "afdcbec9751bc5615c057e3861ff8e61", "962ea1e9471a6b76ccb3deb8fef9452f");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a)
        .d(configuration.b)
        .c(_openCallback)
        .b();
    final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<b_2> j(
      Map<Class<? extends a_2>, a_2> autoMigrationSpecs) {
    // No automatic migrations are defined.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends a_2>> o() {
    final HashSet<Class<? extends a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters the DAO needs, keyed by its interface.
    _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
