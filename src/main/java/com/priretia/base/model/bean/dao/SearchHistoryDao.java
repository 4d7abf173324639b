/*
 * Room data-access interface for the SearchHistory table. It reads all terms newest first, finds
 * one by its text key, inserts or overwrites a row, or clears the table.
 */
package com.priretia.base.model.bean.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.priretia.base.model.bean.SearchHistory;

import java.util.List;

@Dao
public interface SearchHistoryDao {
    /** Latest search first. */
    @Query("SELECT * FROM SearchHistory ORDER BY time DESC")
    List<SearchHistory> getAll();

    /**
     * Returns null when no row has this text.
     */
    @Query("SELECT * FROM SearchHistory WHERE text = :text")
    SearchHistory findByText(String text);

    /**
     * text is the primary key, so REPLACE turns a repeated search into an overwrite. The row gets
     * its new time instead of becoming a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(SearchHistory history);

    @Query("DELETE FROM SearchHistory")
    void delAll();
}
