package com.teldevel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teldevel.category.model.VideoListResponse;

/**
 * The downloaded videos and the watch history, one row per video in each, newest first.
 */
public class VideoDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "videos.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_DOWNLOADS = "downloads";
    private static final String TABLE_WATCH_HISTORY = "watch_history";
    private static final String COLUMNS = "(v_id TEXT PRIMARY KEY, v_thumbnail TEXT, v_path TEXT, v_size TEXT,"
            + " v_view TEXT, v_category TEXT, v_title TEXT, v_language TEXT, v_language_id TEXT,"
            + " v_video_of_day TEXT)";

    public VideoDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOADS + " " + COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_WATCH_HISTORY + " " + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getDownloads() {
        return getReadableDatabase().query(TABLE_DOWNLOADS, null, null, null, null, null, "rowid DESC");
    }

    public Cursor getWatchHistory() {
        return getReadableDatabase().query(TABLE_WATCH_HISTORY, null, null, null, null, null, "rowid DESC");
    }

    public void addDownload(VideoListResponse.VideoItem video) {
        insert(TABLE_DOWNLOADS, video);
    }

    public void addWatchHistory(VideoListResponse.VideoItem video) {
        insert(TABLE_WATCH_HISTORY, video);
    }

    public void deleteDownload(String id, String category, String title) {
        delete(TABLE_DOWNLOADS, id, category, title);
    }

    public void deleteWatchHistory(String id, String category, String title) {
        delete(TABLE_WATCH_HISTORY, id, category, title);
    }

    /**
     * A video already in the table is replaced, so it stays once and moves to the top.
     */
    private void insert(String table, VideoListResponse.VideoItem video) {
        ContentValues values = new ContentValues();
        values.put("v_id", String.valueOf(video.getId()));
        values.put("v_thumbnail", video.getThumbnail());
        values.put("v_path", video.getPath());
        values.put("v_size", video.getSize());
        values.put("v_view", video.getView());
        values.put("v_category", video.getCategoryName());
        values.put("v_title", video.getTitle());
        values.put("v_language", video.getLanguageName());
        values.put("v_language_id", String.valueOf(video.getLanguageId()));
        values.put("v_video_of_day", String.valueOf(video.getVideoOfDay()));
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void delete(String table, String id, String category, String title) {
        getWritableDatabase().delete(table, "v_id = ? AND v_category = ? AND v_title = ?",
                new String[]{id, category, title});
    }
}
