/*
 * Defines the Room database for the app's config, menu products, customizations, previously
 * ordered products, cart, addresses, rating feedback and recent searches. It creates, drops,
 * validates and clears eight tables and hands out one data access object per table group.
 * createOpenHelper plugs a RoomOpenHelper delegate into the SQLite open helper factory taken from
 * the configuration, so table creation, destructive migration, open callbacks and schema checks
 * all run through that delegate when the file is opened. The table list is repeated in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and those five places must stay in step. The DAO getters build each DAO lazily around this same
 * instance.
 */
package com.torlevex.api.db

import androidx.room.Index
import com.torlevex.api.db.dao.AddressDao
import com.torlevex.api.db.dao.AddressDao_Impl
import com.torlevex.api.db.dao.CartTableDao
import com.torlevex.api.db.dao.CartTableDao_Impl
import com.torlevex.api.db.dao.CustomizationTableDao
import com.torlevex.api.db.dao.CustomizationTableDao_Impl
import com.torlevex.api.db.dao.PreviousOrderDao
import com.torlevex.api.db.dao.PreviousOrderDao_Impl
import com.torlevex.api.db.dao.ProductTableDao
import com.torlevex.api.db.dao.ProductTableDao_Impl
import com.torlevex.api.db.dao.RatingFeedbackDao
import com.torlevex.api.db.dao.RatingFeedbackDao_Impl
import com.torlevex.api.db.dao.RecentSearchDao
import com.torlevex.api.db.dao.RecentSearchDao_Impl
import com.torlevex.api.db.dao.configDbDao
import com.torlevex.api.db.dao.configDbDao_Impl
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo

/**
 * Subclasses DBManager and implements its abstract DAO getters, open helper creation, invalidation
 * tracker and table clearing. Every DAO is built around this instance, so all of them share its
 * open helper and its transactions.
 */
class DBManager_Impl : DBManager() {
  /**
   * Kotlin's lazy uses synchronized initialisation by default. This DAO and the other seven below
   * are each built at most once per database instance, on the first getter call, even if two
   * threads ask at the same time.
   */
  private val _configDbDao: Lazy<configDbDao> = lazy {
    configDbDao_Impl(this)
  }

  private val _productTableDao: Lazy<ProductTableDao> = lazy {
    ProductTableDao_Impl(this)
  }

  private val _customizationTableDao: Lazy<CustomizationTableDao> = lazy {
    CustomizationTableDao_Impl(this)
  }

  private val _previousOrderDao: Lazy<PreviousOrderDao> = lazy {
    PreviousOrderDao_Impl(this)
  }

  private val _cartTableDao: Lazy<CartTableDao> = lazy {
    CartTableDao_Impl(this)
  }

  private val _addressDao: Lazy<AddressDao> = lazy {
    AddressDao_Impl(this)
  }

  private val _ratingFeedbackDao: Lazy<RatingFeedbackDao> = lazy {
    RatingFeedbackDao_Impl(this)
  }

  private val _recentSearchDao: Lazy<RecentSearchDao> = lazy {
    RecentSearchDao_Impl(this)
  }

  /**
   * Room calls this when the database is built. The returned helper does not open the file right
   * away: the delegate methods below run only when a readable or writable database is first
   * requested.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 2 passed to the Delegate is the schema version. When an existing file has a lower
    // version, Room looks for migrations. Only if it falls back to destructive migration does it
    // call dropAllTables and then createAllTables.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
       RoomOpenHelper.Delegate(2) {
      // Runs on a brand-new file, and again after dropAllTables during a destructive migration. IF
      // NOT EXISTS makes each statement a no-op when the table is already present. Each CREATE
      // must match the column map built for the same table in onValidateSchema, or the check
      // reports a mismatch.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Holds one config row per language. Because language is the primary key, storing a second
        // config for the same language conflicts with the first row. configModel may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_config` (`language` TEXT NOT NULL, `configModel` TEXT, PRIMARY KEY(`language`))")
        // The primary key is one text column, not the separate menuId, menuTempId, productId and
        // country columns. Two rows are therefore distinct only when their combined key strings
        // differ. The integer columns are NOT NULL and have no default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_product_table` (`menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `isCustomization` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `previousOrdered` INTEGER NOT NULL, `cluster` TEXT, `menuIdTempIdProductIdCountry` TEXT NOT NULL, `country` TEXT, `language` TEXT, `parentId` INTEGER NOT NULL, `bogoId` TEXT, `typeId` TEXT, `menuKey` TEXT, `productIdCountry` TEXT, PRIMARY KEY(`menuIdTempIdProductIdCountry`))")
        // Uses the same text primary key column as t_product_table, so a product row and its
        // customization row can hold the same key value. sellingPrice is a required REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_customization` (`menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `productTypeId` TEXT, `sellingPrice` REAL NOT NULL, `customization` TEXT, `menuIdTempIdProductIdCountry` TEXT NOT NULL, `productIdCountry` TEXT, `country` TEXT, `language` TEXT, `customizationData` TEXT, `customizationDataCart` TEXT, `parentId` INTEGER NOT NULL, `updatedAt` TEXT, `isAddOnAdded` INTEGER NOT NULL, PRIMARY KEY(`menuIdTempIdProductIdCountry`))")
        // Holds at most one row per productId; typeId may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_prev_ordered_products` (`productId` INTEGER NOT NULL, `typeId` TEXT, PRIMARY KEY(`productId`))")
        // cart_id is AUTOINCREMENT, so SQLite does not hand out the id of a deleted row again.
        // Here menuIdTempIdProductIdCountry is nullable and not unique, so the same product can
        // appear in several cart rows that differ only by cart_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_cart_table` (`notAvailable` INTEGER NOT NULL, `cart_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `image` TEXT, `sellingPrice` REAL NOT NULL, `isCustomization` INTEGER NOT NULL, `language` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `customization` TEXT, `productTypeId` TEXT, `originalProductTypeId` TEXT, `country` TEXT, `parentId` INTEGER NOT NULL, `productIdCountry` TEXT, `menuIdTempIdProductIdCountry` TEXT, `customizationData` TEXT, `isDefaultProduct` INTEGER NOT NULL, `couponApplied` INTEGER NOT NULL, `couponErrMsg` TEXT, `tempCustomizationData` TEXT, `isEditProduct` INTEGER NOT NULL, `isShowDetail` INTEGER NOT NULL, `isDiscountItem` INTEGER NOT NULL, `discount` REAL NOT NULL, `miniSteps` TEXT, `specialPrice` REAL NOT NULL, `originalPrice` REAL NOT NULL, `subOptionStr` TEXT, `loyaltyCouponStatus` INTEGER NOT NULL, `customizationTemp` TEXT, `limitedOffer` INTEGER NOT NULL, `displayDay` TEXT, `variants` TEXT, `promoId` INTEGER NOT NULL, `sku` INTEGER NOT NULL)")
        // When an insert leaves them out, savedAddressType defaults to 1 and updatedAt to the
        // quoted text 'CURRENT_TIMESTAMP'. onValidateSchema expects both default texts exactly as
        // written here, quotes included.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_address` (`id` TEXT NOT NULL, `description` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `flatNum` TEXT, `buildingName` TEXT, `tag` TEXT, `savedAddressType` INTEGER NOT NULL DEFAULT 1, `updatedAt` INTEGER NOT NULL DEFAULT 'CURRENT_TIMESTAMP', `country` TEXT, `addressId` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `addressSubType` TEXT, `storeId` INTEGER NOT NULL, `areaId` INTEGER NOT NULL, `cityId` INTEGER NOT NULL, `howToReach` TEXT, `floorNum` TEXT, `compoundName` TEXT, `deliveryInstructions` TEXT, `streetName` TEXT, `villaName` TEXT, `startTime` TEXT, `endTime` TEXT, PRIMARY KEY(`id`))")
        // Creates a non-unique ascending index on savedAddressType. Its name must match the Index
        // entry checked in onValidateSchema, because the index set is compared too.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_address_savedAddressType` ON `t_address` (`savedAddressType`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_rating_feedback` (`id` TEXT NOT NULL, `feedback` INTEGER NOT NULL, `rating` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // lastModified is the primary key, so two searches saved with the same lastModified value
        // cannot exist as separate rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_recent_search` (`lastModified` INTEGER NOT NULL, `searchQuery` TEXT, `language` TEXT, `country` TEXT, PRIMARY KEY(`lastModified`))")
        // Room's own bookkeeping table. It is left out of dropAllTables, clearAllTables and the
        // invalidation tracker, so the stored hash survives all three.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed row id means INSERT OR REPLACE always keeps one row in the master table. The
        // hash stored here must equal the identity hash passed to RoomOpenHelper at the
        // end of createOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '702f7363c8fd3bc11b46a9b55c9f527a')")
      }

      // Drops the eight tables but not room_master_table. Dropping a table also removes its
      // indices, so index_t_address_savedAddressType needs no statement of its own. Registered
      // callbacks are told only after every drop has run.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `t_config`")
        db.execSQL("DROP TABLE IF EXISTS `t_product_table`")
        db.execSQL("DROP TABLE IF EXISTS `t_customization`")
        db.execSQL("DROP TABLE IF EXISTS `t_prev_ordered_products`")
        db.execSQL("DROP TABLE IF EXISTS `t_cart_table`")
        db.execSQL("DROP TABLE IF EXISTS `t_address`")
        db.execSQL("DROP TABLE IF EXISTS `t_rating_feedback`")
        db.execSQL("DROP TABLE IF EXISTS `t_recent_search`")
        // mCallbacks is null when no callbacks were registered on the builder, and the loop is
        // skipped. Otherwise the index loop calls them in registration order.
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Room calls this after createAllTables on a fresh file, so callbacks can insert seed rows
      // into tables that already exist.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onCreate(db)
          }
        }
      }

      // Runs on every open, after any creation or migration and its schema check.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Stored first, so code that reaches the database through this instance during the tracker
        // set-up and the callbacks below finds it already set.
        mDatabase = db
        // Sets up the invalidation tracker on this connection. Observers of the tables named in
        // createInvalidationTracker can then be told when those tables change.
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
            mCallbacks!!.get(_i).onOpen(db)
          }
        }
      }

      // Removes Room's full-text-search sync triggers from the file before any migration step
      // runs.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Left empty. After migrations, Room goes straight on to onValidateSchema.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Compares every table's expected schema with the one found in the database file.
      public override
          // Tables are checked in creation order and the method returns at the first mismatch, so
          // a failing t_config hides any later differences. The message names the table, its
          // entity class, and both the expected and the found layout. Room treats a false result
          // as an error carrying this message.
          fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each map's capacity matches its table's column count: 2 here, then 17, 16, 2, 39, 25, 3
        // and 4 for the maps below.
        val _columnsConfig: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(2)
        // In each column entry, the fourth argument is 1 only on primary key columns and 0
        // elsewhere. The third argument is true exactly where the CREATE statement says NOT NULL.
        // The fifth argument is the expected default text, or null for none.
        _columnsConfig.put("language", TableInfo.Column("language", "TEXT", true, 1, null, 1))
        _columnsConfig.put("configModel", TableInfo.Column("configModel", "TEXT", false, 0, null,
            1))
        val _foreignKeysConfig: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        // The foreign key and index sets are empty for every table except t_address. Any foreign
        // key or index added to the file for these tables would therefore make the comparison
        // fail.
        val _infoConfig: TableInfo = TableInfo("t_config", _columnsConfig, _foreignKeysConfig,
            _indicesConfig)
        // TableInfo.read reads the actual columns, foreign keys and indices of the named table
        // from the open file. If the table is missing, the found info has no columns and cannot
        // equal the expected one.
        val _existingConfig: TableInfo = TableInfo.read(db, "t_config")
        // Equality covers the table name, the column map, foreign keys and indices. Column order
        // does not matter, since columns are keyed by name. For example, a file where configModel
        // were NOT NULL would report notNull true against the expected false, and the method would
        // return here.
        if (!_infoConfig.equals(_existingConfig)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_config(com.torlevex.api.db.entity.config.ConfigDbDto).\n Expected:\n" +
              _infoConfig + "\n Found:\n" + _existingConfig)
        }
        // t_product_table has sixteen ordinary columns plus the text key
        // menuIdTempIdProductIdCountry, the only column with primary key position 1.
        val _columnsProductTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(17)
        _columnsProductTable.put("menuId", TableInfo.Column("menuId", "INTEGER", true, 0, null,
            1))
        _columnsProductTable.put("menuTempId", TableInfo.Column("menuTempId", "INTEGER", true, 0,
            null, 1))
        _columnsProductTable.put("catId", TableInfo.Column("catId", "INTEGER", true, 0, null, 1))
        _columnsProductTable.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null,
            1))
        _columnsProductTable.put("isCustomization", TableInfo.Column("isCustomization", "INTEGER", true,
            0, null, 1))
        _columnsProductTable.put("quantity", TableInfo.Column("quantity", "INTEGER", true, 0, null,
            1))
        _columnsProductTable.put("favorite", TableInfo.Column("favorite", "INTEGER", true, 0, null,
            1))
        _columnsProductTable.put("previousOrdered", TableInfo.Column("previousOrdered", "INTEGER", true,
            0, null, 1))
        _columnsProductTable.put("cluster", TableInfo.Column("cluster", "TEXT", false, 0, null,
            1))
        // Position 1 marks this as the table's sole primary key column. A composite key would
        // number its columns 1, 2 and so on.
        _columnsProductTable.put("menuIdTempIdProductIdCountry",
            TableInfo.Column("menuIdTempIdProductIdCountry", "TEXT", true, 1, null, 1))
        _columnsProductTable.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
            1))
        _columnsProductTable.put("language", TableInfo.Column("language", "TEXT", false, 0, null,
            1))
        _columnsProductTable.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, null,
            1))
        _columnsProductTable.put("bogoId", TableInfo.Column("bogoId", "TEXT", false, 0, null, 1))
        _columnsProductTable.put("typeId", TableInfo.Column("typeId", "TEXT", false, 0, null, 1))
        _columnsProductTable.put("menuKey", TableInfo.Column("menuKey", "TEXT", false, 0, null,
            1))
        _columnsProductTable.put("productIdCountry", TableInfo.Column("productIdCountry", "TEXT", false,
            0, null, 1))
        val _foreignKeysProductTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesProductTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoProductTable: TableInfo = TableInfo("t_product_table", _columnsProductTable,
            _foreignKeysProductTable, _indicesProductTable)
        val _existingProductTable: TableInfo = TableInfo.read(db, "t_product_table")
        if (!_infoProductTable.equals(_existingProductTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_product_table(com.torlevex.api.db.entity.menu.ProductTable).\n Expected:\n" +
              _infoProductTable + "\n Found:\n" + _existingProductTable)
        }
        // Mirrors the CREATE for t_customization: sellingPrice is expected as REAL NOT NULL and
        // isAddOnAdded as INTEGER NOT NULL.
        val _columnsCustomizationTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(16)
        _columnsCustomizationTable.put("menuId", TableInfo.Column("menuId", "INTEGER", true, 0,
            null, 1))
        _columnsCustomizationTable.put("menuTempId", TableInfo.Column("menuTempId", "INTEGER", true,
            0, null, 1))
        _columnsCustomizationTable.put("productId", TableInfo.Column("productId", "INTEGER", true,
            0, null, 1))
        _columnsCustomizationTable.put("catId", TableInfo.Column("catId", "INTEGER", true, 0, null,
            1))
        _columnsCustomizationTable.put("productTypeId", TableInfo.Column("productTypeId", "TEXT", false,
            0, null, 1))
        _columnsCustomizationTable.put("sellingPrice", TableInfo.Column("sellingPrice", "REAL", true,
            0, null, 1))
        _columnsCustomizationTable.put("customization", TableInfo.Column("customization", "TEXT", false,
            0, null, 1))
        _columnsCustomizationTable.put("menuIdTempIdProductIdCountry",
            TableInfo.Column("menuIdTempIdProductIdCountry", "TEXT", true, 1, null, 1))
        _columnsCustomizationTable.put("productIdCountry", TableInfo.Column("productIdCountry", "TEXT",
            false, 0, null, 1))
        _columnsCustomizationTable.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
            1))
        _columnsCustomizationTable.put("language", TableInfo.Column("language", "TEXT", false, 0,
            null, 1))
        _columnsCustomizationTable.put("customizationData",
            TableInfo.Column("customizationData", "TEXT", false, 0, null, 1))
        _columnsCustomizationTable.put("customizationDataCart",
            TableInfo.Column("customizationDataCart", "TEXT", false, 0, null, 1))
        _columnsCustomizationTable.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0,
            null, 1))
        _columnsCustomizationTable.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0,
            null, 1))
        _columnsCustomizationTable.put("isAddOnAdded", TableInfo.Column("isAddOnAdded", "INTEGER", true,
            0, null, 1))
        val _foreignKeysCustomizationTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCustomizationTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCustomizationTable: TableInfo = TableInfo("t_customization",
            _columnsCustomizationTable, _foreignKeysCustomizationTable, _indicesCustomizationTable)
        val _existingCustomizationTable: TableInfo = TableInfo.read(db, "t_customization")
        if (!_infoCustomizationTable.equals(_existingCustomizationTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_customization(com.torlevex.api.db.entity.menu.CustomizationTable).\n Expected:\n" +
              _infoCustomizationTable + "\n Found:\n" + _existingCustomizationTable)
        }
        // Builds the expected layout of t_prev_ordered_products: productId as the required key and
        // typeId as nullable text.
        val _columnsPreviouslyOrderedIds: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(2)
        _columnsPreviouslyOrderedIds.put("productId", TableInfo.Column("productId", "INTEGER", true,
            1, null, 1))
        _columnsPreviouslyOrderedIds.put("typeId", TableInfo.Column("typeId", "TEXT", false, 0, null,
            1))
        val _foreignKeysPreviouslyOrderedIds: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPreviouslyOrderedIds: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPreviouslyOrderedIds: TableInfo = TableInfo("t_prev_ordered_products",
            _columnsPreviouslyOrderedIds, _foreignKeysPreviouslyOrderedIds,
            _indicesPreviouslyOrderedIds)
        val _existingPreviouslyOrderedIds: TableInfo = TableInfo.read(db, "t_prev_ordered_products")
        if (!_infoPreviouslyOrderedIds.equals(_existingPreviouslyOrderedIds)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_prev_ordered_products(com.torlevex.api.db.entity.menu.PreviouslyOrderedIds).\n Expected:\n" +
              _infoPreviouslyOrderedIds + "\n Found:\n" + _existingPreviouslyOrderedIds)
        }
        // The largest table, with 39 columns, and only cart_id is a key. AUTOINCREMENT is not part
        // of what TableInfo compares; per column, only type, nullability, key position and default
        // are checked.
        val _columnsCartTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(39)
        _columnsCartTable.put("notAvailable", TableInfo.Column("notAvailable", "INTEGER", true, 0,
            null, 1))
        // cart_id is expected as INTEGER NOT NULL with key position 1, which matches the INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL declaration.
        _columnsCartTable.put("cart_id", TableInfo.Column("cart_id", "INTEGER", true, 1, null, 1))
        _columnsCartTable.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsCartTable.put("image", TableInfo.Column("image", "TEXT", false, 0, null, 1))
        _columnsCartTable.put("sellingPrice", TableInfo.Column("sellingPrice", "REAL", true, 0,
            null, 1))
        _columnsCartTable.put("isCustomization", TableInfo.Column("isCustomization", "INTEGER", true,
            0, null, 1))
        _columnsCartTable.put("language", TableInfo.Column("language", "TEXT", false, 0, null, 1))
        _columnsCartTable.put("menuId", TableInfo.Column("menuId", "INTEGER", true, 0, null, 1))
        _columnsCartTable.put("menuTempId", TableInfo.Column("menuTempId", "INTEGER", true, 0, null,
            1))
        _columnsCartTable.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null,
            1))
        _columnsCartTable.put("quantity", TableInfo.Column("quantity", "INTEGER", true, 0, null,
            1))
        _columnsCartTable.put("catId", TableInfo.Column("catId", "INTEGER", true, 0, null, 1))
        _columnsCartTable.put("customization", TableInfo.Column("customization", "TEXT", false, 0,
            null, 1))
        _columnsCartTable.put("productTypeId", TableInfo.Column("productTypeId", "TEXT", false, 0,
            null, 1))
        _columnsCartTable.put("originalProductTypeId", TableInfo.Column("originalProductTypeId", "TEXT",
            false, 0, null, 1))
        _columnsCartTable.put("country", TableInfo.Column("country", "TEXT", false, 0, null, 1))
        _columnsCartTable.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, null,
            1))
        _columnsCartTable.put("productIdCountry", TableInfo.Column("productIdCountry", "TEXT", false,
            0, null, 1))
        // Unlike in t_product_table and t_customization, this column is nullable here and has
        // position 0, so it is not a key.
        _columnsCartTable.put("menuIdTempIdProductIdCountry",
            TableInfo.Column("menuIdTempIdProductIdCountry", "TEXT", false, 0, null, 1))
        _columnsCartTable.put("customizationData", TableInfo.Column("customizationData", "TEXT", false,
            0, null, 1))
        _columnsCartTable.put("isDefaultProduct", TableInfo.Column("isDefaultProduct", "INTEGER", true,
            0, null, 1))
        _columnsCartTable.put("couponApplied", TableInfo.Column("couponApplied", "INTEGER", true, 0,
            null, 1))
        _columnsCartTable.put("couponErrMsg", TableInfo.Column("couponErrMsg", "TEXT", false, 0,
            null, 1))
        _columnsCartTable.put("tempCustomizationData", TableInfo.Column("tempCustomizationData", "TEXT",
            false, 0, null, 1))
        _columnsCartTable.put("isEditProduct", TableInfo.Column("isEditProduct", "INTEGER", true, 0,
            null, 1))
        _columnsCartTable.put("isShowDetail", TableInfo.Column("isShowDetail", "INTEGER", true, 0,
            null, 1))
        _columnsCartTable.put("isDiscountItem", TableInfo.Column("isDiscountItem", "INTEGER", true,
            0, null, 1))
        _columnsCartTable.put("discount", TableInfo.Column("discount", "REAL", true, 0, null, 1))
        _columnsCartTable.put("miniSteps", TableInfo.Column("miniSteps", "TEXT", false, 0, null,
            1))
        _columnsCartTable.put("specialPrice", TableInfo.Column("specialPrice", "REAL", true, 0,
            null, 1))
        _columnsCartTable.put("originalPrice", TableInfo.Column("originalPrice", "REAL", true, 0,
            null, 1))
        _columnsCartTable.put("subOptionStr", TableInfo.Column("subOptionStr", "TEXT", false, 0,
            null, 1))
        _columnsCartTable.put("loyaltyCouponStatus", TableInfo.Column("loyaltyCouponStatus", "INTEGER",
            true, 0, null, 1))
        _columnsCartTable.put("customizationTemp", TableInfo.Column("customizationTemp", "TEXT", false,
            0, null, 1))
        _columnsCartTable.put("limitedOffer", TableInfo.Column("limitedOffer", "INTEGER", true, 0,
            null, 1))
        _columnsCartTable.put("displayDay", TableInfo.Column("displayDay", "TEXT", false, 0, null,
            1))
        _columnsCartTable.put("variants", TableInfo.Column("variants", "TEXT", false, 0, null, 1))
        _columnsCartTable.put("promoId", TableInfo.Column("promoId", "INTEGER", true, 0, null, 1))
        _columnsCartTable.put("sku", TableInfo.Column("sku", "INTEGER", true, 0, null, 1))
        val _foreignKeysCartTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCartTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCartTable: TableInfo = TableInfo("t_cart_table", _columnsCartTable,
            _foreignKeysCartTable, _indicesCartTable)
        val _existingCartTable: TableInfo = TableInfo.read(db, "t_cart_table")
        if (!_infoCartTable.equals(_existingCartTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_cart_table(com.torlevex.api.db.entity.cart.CartTable).\n Expected:\n" +
              _infoCartTable + "\n Found:\n" + _existingCartTable)
        }
        // t_address is the only table whose expected layout includes default values and an index.
        val _columnsAddress: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(25)
        _columnsAddress.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsAddress.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
            1))
        _columnsAddress.put("lat", TableInfo.Column("lat", "REAL", true, 0, null, 1))
        _columnsAddress.put("lng", TableInfo.Column("lng", "REAL", true, 0, null, 1))
        _columnsAddress.put("flatNum", TableInfo.Column("flatNum", "TEXT", false, 0, null, 1))
        _columnsAddress.put("buildingName", TableInfo.Column("buildingName", "TEXT", false, 0, null,
            1))
        _columnsAddress.put("tag", TableInfo.Column("tag", "TEXT", false, 0, null, 1))
        // The expected default is "1", the text SQLite reports for DEFAULT 1.
        _columnsAddress.put("savedAddressType", TableInfo.Column("savedAddressType", "INTEGER", true,
            0, "1", 1))
        // The expected default keeps the single quotes, matching the quoted literal in the CREATE
        // statement. Writing it with quotes in one place and without them in the other would fail
        // validation.
        _columnsAddress.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            "'CURRENT_TIMESTAMP'", 1))
        _columnsAddress.put("country", TableInfo.Column("country", "TEXT", false, 0, null, 1))
        _columnsAddress.put("addressId", TableInfo.Column("addressId", "TEXT", false, 0, null, 1))
        _columnsAddress.put("menuId", TableInfo.Column("menuId", "INTEGER", true, 0, null, 1))
        _columnsAddress.put("menuTempId", TableInfo.Column("menuTempId", "INTEGER", true, 0, null,
            1))
        _columnsAddress.put("addressSubType", TableInfo.Column("addressSubType", "TEXT", false, 0,
            null, 1))
        _columnsAddress.put("storeId", TableInfo.Column("storeId", "INTEGER", true, 0, null, 1))
        _columnsAddress.put("areaId", TableInfo.Column("areaId", "INTEGER", true, 0, null, 1))
        _columnsAddress.put("cityId", TableInfo.Column("cityId", "INTEGER", true, 0, null, 1))
        _columnsAddress.put("howToReach", TableInfo.Column("howToReach", "TEXT", false, 0, null,
            1))
        _columnsAddress.put("floorNum", TableInfo.Column("floorNum", "TEXT", false, 0, null, 1))
        _columnsAddress.put("compoundName", TableInfo.Column("compoundName", "TEXT", false, 0, null,
            1))
        _columnsAddress.put("deliveryInstructions",
            TableInfo.Column("deliveryInstructions", "TEXT", false, 0, null, 1))
        _columnsAddress.put("streetName", TableInfo.Column("streetName", "TEXT", false, 0, null,
            1))
        _columnsAddress.put("villaName", TableInfo.Column("villaName", "TEXT", false, 0, null, 1))
        _columnsAddress.put("startTime", TableInfo.Column("startTime", "TEXT", false, 0, null, 1))
        _columnsAddress.put("endTime", TableInfo.Column("endTime", "TEXT", false, 0, null, 1))
        val _foreignKeysAddress: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAddress: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // Not unique, one column, ascending order. Index.Order.ASC.name gives the text "ASC".
        _indicesAddress.add(TableInfo.Index("index_t_address_savedAddressType", false,
            listOf("savedAddressType"), listOf(Index.Order.ASC.name)))
        val _infoAddress: TableInfo = TableInfo("t_address", _columnsAddress, _foreignKeysAddress,
            _indicesAddress)
        val _existingAddress: TableInfo = TableInfo.read(db, "t_address")
        if (!_infoAddress.equals(_existingAddress)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_address(com.torlevex.api.db.entity.address.Address).\n Expected:\n" +
              _infoAddress + "\n Found:\n" + _existingAddress)
        }
        // Three required columns, with the text id as the key.
        val _columnsRatingFeedback: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        _columnsRatingFeedback.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsRatingFeedback.put("feedback", TableInfo.Column("feedback", "INTEGER", true, 0, null,
            1))
        _columnsRatingFeedback.put("rating", TableInfo.Column("rating", "INTEGER", true, 0, null,
            1))
        val _foreignKeysRatingFeedback: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRatingFeedback: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRatingFeedback: TableInfo = TableInfo("t_rating_feedback",
            _columnsRatingFeedback, _foreignKeysRatingFeedback, _indicesRatingFeedback)
        val _existingRatingFeedback: TableInfo = TableInfo.read(db, "t_rating_feedback")
        if (!_infoRatingFeedback.equals(_existingRatingFeedback)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_rating_feedback(com.torlevex.api.db.entity.rating.RatingFeedback).\n Expected:\n" +
              _infoRatingFeedback + "\n Found:\n" + _existingRatingFeedback)
        }
        val _columnsRecentSearch: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        // The INTEGER lastModified column is the key, at position 1.
        _columnsRecentSearch.put("lastModified", TableInfo.Column("lastModified", "INTEGER", true,
            1, null, 1))
        _columnsRecentSearch.put("searchQuery", TableInfo.Column("searchQuery", "TEXT", false, 0,
            null, 1))
        _columnsRecentSearch.put("language", TableInfo.Column("language", "TEXT", false, 0, null,
            1))
        _columnsRecentSearch.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
            1))
        val _foreignKeysRecentSearch: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecentSearch: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRecentSearch: TableInfo = TableInfo("t_recent_search", _columnsRecentSearch,
            _foreignKeysRecentSearch, _indicesRecentSearch)
        val _existingRecentSearch: TableInfo = TableInfo.read(db, "t_recent_search")
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_recent_search(com.torlevex.api.db.entity.recent_search.RecentSearch).\n Expected:\n" +
              _infoRecentSearch + "\n Found:\n" + _existingRecentSearch)
        }
        // Reached only when all eight tables match.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "702f7363c8fd3bc11b46a9b55c9f527a", "19bf9ae5fcb9b6fd34004d1949f89f1a")
    // Builds the SQLite configuration from the app context and the database name in the Room
    // configuration. The factory, also taken from that configuration, decides which SQLite helper
    // is used.
    val _sqliteConfigBuilder: SupportSQLiteOpenHelper.Configuration.Builder =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
    // A null name gives an in-memory database, which is what an in-memory Room build passes here.
    _sqliteConfigBuilder.name(config.name)
    // Attaching the RoomOpenHelper as the callback is what makes the create, upgrade and open
    // hooks above run.
    _sqliteConfigBuilder.callback(_openCallback)
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = _sqliteConfigBuilder.build()
    // The base class keeps the returned helper as openHelper, which clearAllTables uses below.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  public
      /**
       * The two empty maps mean there are no shadow tables and no views. The eight names are the
       * tables observers may watch; a table not listed here cannot be observed.
       */
      override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      HashMap<String, String>(0), HashMap<String, Set<String>>(0), "t_config", "t_product_table",
      "t_customization", "t_prev_ordered_products", "t_cart_table", "t_address",
      "t_rating_feedback", "t_recent_search")

  /**
   * Deletes every row from the eight tables inside one transaction, so either all of them are
   * emptied or, if a statement throws, none are. The table structures and room_master_table
   * remain.
   */
  public override fun clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    // Getting writableDatabase opens the file if it is not open yet, which runs the delegate hooks
    // above before any delete.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The transaction is begun through the database class rather than on _db directly. That
      // syncs the invalidation tracker, so it can notify observers of the eight tables once the
      // transaction ends.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `t_config`")
      _db.execSQL("DELETE FROM `t_product_table`")
      _db.execSQL("DELETE FROM `t_customization`")
      _db.execSQL("DELETE FROM `t_prev_ordered_products`")
      _db.execSQL("DELETE FROM `t_cart_table`")
      _db.execSQL("DELETE FROM `t_address`")
      _db.execSQL("DELETE FROM `t_rating_feedback`")
      _db.execSQL("DELETE FROM `t_recent_search`")
      // Without this call, endTransaction rolls the deletes back.
      super.setTransactionSuccessful()
    } finally {
      // Runs on success and on failure, so the checkpoint and VACUUM below also run after a failed
      // delete.
      super.endTransaction()
      // Flush the write-ahead log, then reclaim file space when no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. If the caller had already opened an outer
      // transaction, endTransaction above closes only the nested level, inTransaction stays true,
      // and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * This getter and the seven below return the same DAO object on every call for this database
   * instance, built by its lazy field on first use.
   */
  public override fun getConfigDao(): configDbDao = _configDbDao.value

  public override fun getProductTableDao(): ProductTableDao = _productTableDao.value

  public override fun getCustomizationTableDao(): CustomizationTableDao = _customizationTableDao.value

  public override fun getPreviousOrderDao(): PreviousOrderDao = _previousOrderDao.value

  public override fun getCartTableDao(): CartTableDao = _cartTableDao.value

  public override fun getAddressDao(): AddressDao = _addressDao.value

  public override fun getRatingFeedbackDao(): RatingFeedbackDao = _ratingFeedbackDao.value

  public override fun getRecentSearchDao(): RecentSearchDao = _recentSearchDao.value
}
