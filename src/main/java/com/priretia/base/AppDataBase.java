/*
 * Declares the app's Room database with one entity. Room generates the implementation, which
 * AppApplication opens as "ebuy.db".
 */
package com.priretia.base;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.priretia.base.model.bean.SearchHistory;
import com.priretia.base.model.bean.dao.SearchHistoryDao;

/**
 * The app's local database (Room): the search history.
 */
@Database(entities = {SearchHistory.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    // Room generates this DAO. If the entity schema changes without raising version and adding a
    // migration, Room rejects the existing database file when opening it.
    public abstract SearchHistoryDao searchHistoryDao();
}
