/*
 * Room database at schema version 1 holding the single CachedPercentage table, reached through
 * percentageDao.
 */
package com.dramevik.app

import androidx.room.Database
import androidx.room.RoomDatabase
import app.calculator.CachedPercentage
import app.calculator.PercentageDao

@Database(entities = [CachedPercentage::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun percentageDao(): PercentageDao
}
