package com.sydevan.me.data.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sydevan.me.App;
import com.sydevan.me.data.db.dao.ImageEtagDao;

/**
 * The app's own Room database: the etags of the remote images (t_image_etag). DbHelper_Impl holds
 * the schema (version 1).
 */
public abstract class DbHelper extends RoomDatabase {
    static final String DATABASE_NAME = "app_database";

    private static DbHelper instance;

    public abstract ImageEtagDao imageEtagDao();

    public ImageEtagDao imageDao() {
        return imageEtagDao();
    }

    public ImageEtagDao getImageDao() {
        return imageEtagDao();
    }

    public ImageEtagDao getImageStore() {
        return imageEtagDao();
    }

    /**
     * The one database of the process, opened on first use with the application's context. A
     * schema change drops and recreates the table, which only caches image versions.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(App.context.getApplicationContext(), DbHelper.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
