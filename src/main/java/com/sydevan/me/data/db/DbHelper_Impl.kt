/*
 * Wires the Room database holding one table, t_image_etag, keyed by imageName, with optional etag
 * and lastModified text and a required imageRefreshTime integer. createOpenHelper supplies the
 * callbacks that create, drop, open and validate that schema at version 1. The open callback hands
 * the database to the invalidation tracker, which watches the same table. clearAllTables empties
 * the table off the main thread, and imageEtagDao lazily builds one DAO bound to this instance.
 */
package com.sydevan.me.data.db

import java.util.Collections

import androidx.room.migration.AutoMigrationSpec
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.DatabaseConfiguration
import com.sydevan.me.data.db.dao.ImageEtagDao
import androidx.room.InvalidationTracker
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.util.TableInfo

@Suppress("UNCHECKED_CAST")
class DbHelper_Impl : DbHelper() {
  /**
   * lazy creates one ImageEtagDao_Impl per database object on first access and shares it with
   * every later imageEtagDao call.
   */
  private val _imageEtagDao: Lazy<ImageEtagDao> = lazy { com.sydevan.me.data.db.dao.ImageEtagDao_Impl(this) }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 passed to the delegate is the schema version. Of the two strings after the delegate,
    // the first is the identity hash that createAllTables writes into room_master_table.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_image_etag` (`imageName` TEXT NOT NULL, `etag` TEXT, `lastModified` TEXT, `imageRefreshTime` INTEGER NOT NULL, PRIMARY KEY(`imageName`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0bb302e622ae7a3eedd4332ec66800e2')")
      }

      // After the table is dropped, each registered callback is told of the destructive migration
      // while the same database is still open.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `t_image_etag`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      // The database is stored and the invalidation tracker is initialised before user callbacks
      // run, so an onOpen callback already works against a fully set-up Room instance.
      override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected shape of t_image_etag and compares it with what TableInfo.read finds
      // on disk. The Column arguments are name, type, not-null flag and primary-key position
      // (imageName is 1, the rest 0), so a nullability or key mismatch fails validation, and the
      // message prints both shapes.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsImageEtag: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsImageEtag.put("imageName", TableInfo.Column("imageName", "TEXT", true, 1, null, 1))
        _columnsImageEtag.put("etag", TableInfo.Column("etag", "TEXT", false, 0, null, 1))
        _columnsImageEtag.put("lastModified", TableInfo.Column("lastModified", "TEXT", false, 0, null, 1))
        _columnsImageEtag.put("imageRefreshTime", TableInfo.Column("imageRefreshTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysImageEtag: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesImageEtag: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoImageEtag: TableInfo = TableInfo("t_image_etag", _columnsImageEtag, _foreignKeysImageEtag, _indicesImageEtag)
        val _existingImageEtag: TableInfo = TableInfo.read(db, "t_image_etag")
        if (!_infoImageEtag.equals(_existingImageEtag)) {
          return RoomOpenHelper.ValidationResult(false, "t_image_etag(com.sydevan.me.data.db.entity.ImageEtag).\n"
                  + " Expected:\n" + _infoImageEtag + "\n"
                  + " Found:\n" + _existingImageEtag)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "0bb302e622ae7a3eedd4332ec66800e2", "87c3d04299132d8276a289e59d9b2e4b")
    // The two false flags are the useNoBackupDirectory and allowDataLossOnRecovery options of the
    // configuration.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only t_image_etag is registered for change tracking; there are no shadow tables or views to
    // map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_image_etag")
  }

  /**
   * Must run off the main thread. The delete sits in a transaction that the finally block always
   * ends. Then a full WAL checkpoint is forced and, when write-ahead logging is off, VACUUM
   * reclaims the freed pages; SQLite refuses VACUUM inside a transaction, so it has to follow
   * endTransaction.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `t_image_etag`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.isWriteAheadLoggingEnabled) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // The DAO is registered with an empty converter list, so no type converters are required for
    // it.
    _typeConvertersMap.put(ImageEtagDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun imageEtagDao(): ImageEtagDao = _imageEtagDao.value
}
