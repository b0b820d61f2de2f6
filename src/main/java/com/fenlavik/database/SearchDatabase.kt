/*
 * Keeps one Room database per process for recent searches, built on first request and exposing its
 * DAO through getSearchDao.
 */
package com.fenlavik.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.search.RecentSearchDao

abstract class SearchDatabase : RoomDatabase() {
    abstract fun getSearchDao() : RecentSearchDao

    companion object {
        private val databaseName = "search_database"
        private var instance: SearchDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): SearchDatabase {
            if (instance == null) {
                // The application context is used, so no activity is held.
                // fallbackToDestructiveMigration drops and recreates tables on a schema version
                // change with no migration, which loses stored searches.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    SearchDatabase::class.java,
                    databaseName
                ).fallbackToDestructiveMigration().addCallback(callback).build()
            }
            return instance!!
        }

        /**
         * Only calls the default onCreate and adds no setup of its own.
         */
        private val callback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
            }
        }
    }
}
