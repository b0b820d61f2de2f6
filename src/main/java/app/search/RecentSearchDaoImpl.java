/*
 * Runs RecentSearchDao's operations on a RoomDatabase through SQL and adapters built once in the
 * constructor. The two list reads return LiveData that re-runs the newest-first query whenever
 * Room's invalidation tracker reports a change to RecentSearch. findSearches and findMatching
 * query on the calling thread. Every read goes through read, which maps the city, cityImg and
 * currentTS columns to cityName, cityImage and timestamp and releases the cursor and statement;
 * each write runs in its own transaction.
 */
package app.search;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecentSearchDao on the RecentSearch table, in the form of Room's generated DAOs, for
 * SearchDatabase_Impl.
 */
public final class RecentSearchDaoImpl implements RecentSearchDao {
  /**
   * Newest use first; used by getAll and, through it, by getRecentSearches.
   */
  private static final String ALL = "SELECT * FROM RecentSearch ORDER BY currentTS DESC";

  private final RoomDatabase __db;
  private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch;
  private final EntityDeletionOrUpdateAdapter<RecentSearch> __deletionAdapterOfRecentSearch;
  private final SharedSQLiteStatement __preparedStmtOfUpdateTimestamp;

  public RecentSearchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RecentSearch` (`id`,`startTime`,`endTime`,`duration`,`city`,`cityId`,`cityImg`,`minDuration`,`lat`,`lng`,`currentTS`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        // Parameter indexes follow the column list above: 1 is id, 5 is city from cityName, 7 is
        // cityImg from cityImage, 11 is currentTS from timestamp; absent nullable values bind SQL
        // NULL.
        if (value.getId() == null) stmt.bindNull(1); else stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindDouble(4, value.getDuration());
        stmt.bindString(5, value.getCityName());
        stmt.bindString(6, value.getCityId());
        if (value.getCityImage() == null) stmt.bindNull(7); else stmt.bindString(7, value.getCityImage());
        if (value.getMinDuration() == null) stmt.bindNull(8); else stmt.bindLong(8, value.getMinDuration());
        if (value.getLat() == null) stmt.bindNull(9); else stmt.bindDouble(9, value.getLat());
        if (value.getLng() == null) stmt.bindNull(10); else stmt.bindDouble(10, value.getLng());
        stmt.bindLong(11, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfRecentSearch = new EntityDeletionOrUpdateAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RecentSearch` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        // With a null id the statement becomes WHERE id = NULL, which SQL never treats as true, so
        // nothing is deleted.
        if (value.getId() == null) stmt.bindNull(1); else stmt.bindLong(1, value.getId());
      }
    };
    // One compiled UPDATE is shared across calls; updateTimestamp acquires it and must release it.
    this.__preparedStmtOfUpdateTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE RecentSearch SET currentTS = ? WHERE id = ?";
      }
    };
  }

  @Override
  public LiveData<List<RecentSearch>> getAll() {
    // The lambda acquires a fresh query on every run because read releases the statement when it
    // finishes; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"RecentSearch"}, false,
        () -> read(RoomSQLiteQuery.acquire(ALL, 0)));
  }

  @Override
  public LiveData<List<RecentSearch>> getRecentSearches() {
    // Builds a separate LiveData over the same query on each call.
    return getAll();
  }

  @Override
  public List<RecentSearch> findSearches(String cityId, long startTime, long endTime) {
    // Requires exact equality on all three values; a search for the same city whose window differs
    // by one millisecond is not returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RecentSearch WHERE cityId = ? AND startTime = ? AND endTime = ?", 3);
    _statement.bindString(1, cityId);
    _statement.bindLong(2, startTime);
    _statement.bindLong(3, endTime);
    __db.assertNotSuspendingTransaction();
    return read(_statement);
  }

  @Override
  public List<RecentSearch> findMatching(String cityName, long timestamp, Integer id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RecentSearch WHERE city = ? AND currentTS = ? AND id = ?", 3);
    _statement.bindString(1, cityName);
    _statement.bindLong(2, timestamp);
    // A null id binds NULL, and id = NULL is never true in SQL, so such a call always returns an
    // empty list.
    if (id == null) _statement.bindNull(3); else _statement.bindLong(3, id);
    __db.assertNotSuspendingTransaction();
    return read(_statement);
  }

  @Override
  public void insert(RecentSearch recentSearch) {
    // setTransactionSuccessful is reached only if insert did not throw; otherwise endTransaction
    // in finally rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearch.insert(recentSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTimestamp(long timestamp, int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimestamp.acquire();
    // Bound before the transaction begins; an id with no row updates nothing and raises no error.
    _stmt.bindLong(1, timestamp);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement is returned even
      // when the update throws.
      __preparedStmtOfUpdateTimestamp.release(_stmt);
    }
  }

  @Override
  public void delete(RecentSearch recentSearch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRecentSearch.handle(recentSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private List<RecentSearch> read(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count; an empty result skips the loop and returns an empty list without
      // checking that any column exists.
      final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Indexes are looked up by name on every row, and a missing column throws
        // IllegalArgumentException; only the nullable columns get local indexes, because each is
        // read twice, once for isNull and once for the value.
        final int id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int minDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "minDuration");
        final int lat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
        final int lng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
        _result.add(new RecentSearch(
            _cursor.isNull(id) ? null : _cursor.getInt(id),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "startTime")),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "endTime")),
            _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "duration")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "city")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "cityId")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "cityImg")),
            _cursor.isNull(minDuration) ? null : _cursor.getInt(minDuration),
            _cursor.isNull(lat) ? null : _cursor.getDouble(lat),
            _cursor.isNull(lng) ? null : _cursor.getDouble(lng),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "currentTS"))));
      }
      return _result;
    } finally {
      // Closes the cursor and then releases the statement, and both happen even if mapping a row
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room's type converter list for this DAO is empty: every column maps directly to a long, a
   * double or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
