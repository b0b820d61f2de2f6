package com.fenlavik.database

import android.content.Context
import f4.t
import f4.u_2
import j4.g_2
import app.search.RecentSearchDao

/**
 * Single shared database for recent searches, reached only through getDatabase.
 */
abstract class SearchDatabase : u_2() {
    abstract fun getSearchDao() : RecentSearchDao

    companion object {
        private val databaseName = "search_database"
        private var instance: SearchDatabase? = null

        /**
         * Synchronized so two threads cannot both see a null instance and build two databases.
         */
        @Synchronized
        fun getDatabase(context: Context): SearchDatabase {
            if (instance == null) {
                // Built on the application context so the cached instance never holds an activity.
                instance = t.a(
                    context.applicationContext,
                    SearchDatabase::class.java,
                    databaseName
                ).e().a(callback).d()
            }
            return instance!!
        }

        private val callback = object : u_2.b_2() {
            override fun a(db: g_2) {
                super.a(db)
            }
        }
    }
}
