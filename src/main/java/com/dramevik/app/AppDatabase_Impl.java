/*
 * Room's implementation of AppDatabase. Its open helper creates or drops the one CachedPercentage
 * table, keeps the opened connection and starts invalidation tracking on open. percentageDao
 * builds one PercentageDaoImpl per database instance on first use. RoomOpenHelper checks the two
 * identity strings passed at its end against those stored in the database file, so they belong
 * with the table layout in createAllTables.
 */
package com.dramevik.app;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.calculator.PercentageDao;
import app.calculator.PercentageDaoImpl;

/**
 * The implementation Room.databaseBuilder(..).build() loads by name: it creates the
 * CachedPercentage table and hands out PercentageDaoImpl.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the double-checked lock in percentageDao hands other threads a fully built DAO.
   */
  private volatile PercentageDao _percentageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
        new RoomOpenHelper.Delegate(1) {
      @Override
      protected void createAllTables(SupportSQLiteDatabase _db) {
        // uriPath is the primary key, so there is at most one cached percentage per path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CachedPercentage` (`uriPath` TEXT NOT NULL, "
            + "`percentage` REAL NOT NULL, PRIMARY KEY(`uriPath`))");
      }

      @Override
      protected void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CachedPercentage`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "CachedPercentage-v1", "CachedPercentage-v1");
    return configuration.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only CachedPercentage is tracked, so observers are told when that table changes.
    return new InvalidationTracker(this, "CachedPercentage");
  }

  @Override
  public void clearAllTables() {
    // Empties the table but keeps the table and its schema.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `CachedPercentage`");
  }

  @Override
  public PercentageDao percentageDao() {
    // The unlocked check skips locking once the DAO exists; the check inside the lock stops two
    // threads that both saw null from each building one.
    if (_percentageDao == null) {
      synchronized (this) {
        if (_percentageDao == null) {
          _percentageDao = new PercentageDaoImpl(this);
        }
      }
    }
    return _percentageDao;
  }
}
