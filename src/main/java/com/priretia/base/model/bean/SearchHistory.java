package com.priretia.base.model.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A search term kept on the device, one row per text; time is when it was last searched (ms).
 */
@Entity
public class SearchHistory {
    @PrimaryKey
    @NonNull
    private String text = "";
    private long time;

    @NonNull
    public String getText() {
        return text;
    }

    public void setText(@NonNull String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
