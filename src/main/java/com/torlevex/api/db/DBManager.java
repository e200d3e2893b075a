package com.torlevex.api.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torlevex.api.db.dao.AddressDao;
import com.torlevex.api.db.dao.CartTableDao;
import com.torlevex.api.db.dao.CustomizationTableDao;
import com.torlevex.api.db.dao.PreviousOrderDao;
import com.torlevex.api.db.dao.ProductTableDao;
import com.torlevex.api.db.dao.RatingFeedbackDao;
import com.torlevex.api.db.dao.RecentSearchDao;
import com.torlevex.api.db.dao.configDbDao;
import com.torlevex.api.network.NetworkManager;

/**
 * The API library's Room database: config per language, menu products, customizations, the cart,
 * saved addresses, previously ordered products, rating feedback and recent searches. DBManager_Impl
 * holds the schema (version 2).
 */
public abstract class DBManager extends RoomDatabase {
    static final String DATABASE_NAME = "adp_database";

    public abstract configDbDao getConfigDao();

    public abstract ProductTableDao getProductTableDao();

    public abstract CustomizationTableDao getCustomizationTableDao();

    public abstract PreviousOrderDao getPreviousOrderDao();

    public abstract CartTableDao getCartTableDao();

    public abstract AddressDao getAddressDao();

    public abstract RatingFeedbackDao getRatingFeedbackDao();

    public abstract RecentSearchDao getRecentSearchDao();

    /**
     * Holder of the one database of the process, opened on first use with the context the host app
     * handed to NetworkManager.AppContext. A schema change drops and recreates the tables, which
     * hold only cached server data and the cart.
     */
    public static final class DBInstance {
        public static final DBInstance INSTANCE = new DBInstance();

        private DBManager instance;

        private DBInstance() {
        }

        public synchronized DBManager getInstance() {
            if (instance == null) {
                Context context = NetworkManager.AppContext.INSTANCE.getAppContext();
                instance = Room.databaseBuilder(context.getApplicationContext(), DBManager.class, DATABASE_NAME)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return instance;
        }
    }
}
