/*
 * Runs the recent-search DAO of the app's own SearchDatabase through insert, lookup by city id and
 * time window, timestamp refresh, matching and delete. Every DAO call goes through io, so it runs
 * off the main thread.
 */
package com.fenlavik.database;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import app.search.RecentSearch;
import app.search.RecentSearchDao;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentSearchDaoTest {

    /** Room refuses queries on the main thread; the app runs them on an IO thread too. */
    private static <T> T io(Callable<T> work) throws Exception {
        // A new single-thread executor per call; get blocks until the work ends and rethrows its
        // failure, so each step sees the previous step's writes.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static RecentSearch search(String city, long start, long usedAt) {
        // Each search spans one day (86,400,000 ms) from its start, so Pune at 1,000 ends at
        // 86,401,000 and Goa at 2,000 ends at 86,402,000.
        return new RecentSearch(null, start, start + 86_400_000L, 24.0, city, city + "-id", null, 10, 18.5, 73.8, usedAt);
    }

    @Test
    public void storesFindsRefreshesAndDeletesSearches() throws Exception {
        RecentSearchDao dao = SearchDatabase.Companion.getDatabase(ApplicationProvider.getApplicationContext()).getSearchDao();
        io(() -> { dao.insert(search("Pune", 1_000L, 5L)); dao.insert(search("Goa", 2_000L, 6L)); return null; });

        List<RecentSearch> pune = io(() -> dao.findSearches("Pune-id", 1_000L, 86_401_000L));
        assertEquals(1, pune.size());
        assertEquals("Pune", pune.get(0).getCityName());
        // Same city id and end but a start of 2,000 instead of the stored 1,000 finds nothing.
        assertEquals(0, io(() -> dao.findSearches("Pune-id", 2_000L, 86_401_000L)).size());

        // The id is read from the row fetched back, not from the object that was inserted.
        int id = pune.get(0).getId();
        io(() -> { dao.updateTimestamp(9L, id); return null; });
        // After the refresh, the row is found by city name, its new used-at time 9 and its id.
        List<RecentSearch> matching = io(() -> dao.findMatching("Pune", 9L, id));
        assertEquals(1, matching.size());

        io(() -> { dao.delete(matching.get(0)); return null; });
        assertEquals(0, io(() -> dao.findSearches("Pune-id", 1_000L, 86_401_000L)).size());
        // Deleting the Pune row leaves the Goa row in place.
        assertEquals(1, io(() -> dao.findSearches("Goa-id", 2_000L, 86_402_000L)).size());
    }
}
