/*
 * Declares the reads and writes on saved searches: two observable lists of all rows, two
 * synchronous filtered lookups, and insert, timestamp update and delete.
 */
package app.search

import androidx.lifecycle.LiveData

/** Queries on the RecentSearch table; RecentSearchDaoImpl runs them. */
interface RecentSearchDao {
    /** Every saved search, the most recently used first. */
    fun getAll(): LiveData<List<RecentSearch>>

    /** The same rows as getAll. */
    fun getRecentSearches(): LiveData<List<RecentSearch>>

    /** Saved searches of one city and time window. */
    fun findSearches(cityId: String, startTime: Long, endTime: Long): List<RecentSearch>

    /** Saved searches of one city with the given use time and id. */
    fun findMatching(cityName: String, timestamp: Long, id: Int?): List<RecentSearch>

    /**
     * Written with INSERT OR REPLACE in RecentSearchDaoImpl, so a row that conflicts with an
     * existing one replaces it instead of failing.
     */
    fun insert(recentSearch: RecentSearch)

    /** Marks a saved search as used at the given time. */
    fun updateTimestamp(timestamp: Long, id: Int)

    /**
     * Matches the stored row by id alone; the other fields of recentSearch are not compared.
     */
    fun delete(recentSearch: RecentSearch)
}
