// Stand-in for com.treasuredata.android.TreasureData (td-android-sdk is not served). Events are kept
// in memory: addRecord/addEvent queue them with the columns the app turned on, and an upload
// (flush/uploadEvents, on a background thread) moves the queue to the uploaded list while uploads
// are enabled. Nothing leaves the machine; tests read pendingRecords() and uploadedRecords().
// The app reaches the client under two sets of names (the ordering part and the loyalty part);
// each name it calls is here and the pairs share one state. Settings that only matter to the real
// collector (deduplication, the local-time switch, storage encryption, the user key, the
// advertising-id column, which has no id here without Google Play services) are kept as given; the
// write key is not needed, as nothing is sent.
package com.treasuredata.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TreasureData {
    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "treasure-data-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static volatile TreasureData instance;

    /** One event as the collector would store it. */
    public static final class Record {
        public final String database;
        public final String table;
        public final Map<String, Object> values;

        Record(String database, String table, Map<String, Object> values) {
            this.database = database;
            this.table = table;
            this.values = Collections.unmodifiableMap(values);
        }
    }

    public static final class Session {
        public final TreasureUploader uploader = new TreasureUploader();
    }

    public static final class Pipeline {
        public final LocalStorage storage = new LocalStorage();
    }

    public final Session session = new Session();
    public final Pipeline pipeline = new Pipeline();

    private final String endpoint;
    private final String clientUuid;
    private final List<Record> pending = new ArrayList<>();
    private final List<Record> uploaded = new ArrayList<>();
    private volatile Future<?> upload;
    private String database;
    private String tableName;
    private String recordUuidKey;
    private String maidKey;
    private String localTimeKey;
    private String userKey;
    private String sessionId;
    private boolean sessionTracking;
    private boolean deduplication;
    private boolean autoAppendLocalTime;
    private boolean autoAppendMaid = true;
    private boolean autoAppendRecordUuid = true;

    private TreasureData(Context context, String endpoint) {
        this.endpoint = endpoint;
        // The client id lasts as long as the app's data, as an install id does.
        SharedPreferences preferences = context.getSharedPreferences("treasure_data_stand_in", Context.MODE_PRIVATE);
        String uuid = preferences.getString("client_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("client_uuid", uuid).apply();
        }
        this.clientUuid = uuid;
    }

    /** Makes a client for the write key and endpoint; it becomes the shared instance. */
    public static TreasureData create(Context context, String apiKey, String endpoint) {
        TreasureData client = new TreasureData(context, endpoint);
        instance = client;
        IngestLog.logger.fine("client created for " + endpoint);
        return client;
    }

    public static TreasureData getInstance() {
        return instance;
    }

    public synchronized void setDatabase(String database) {
        this.database = database;
    }

    public void setDatabaseName(String database) {
        setDatabase(database);
    }

    /** The in-memory store needs no database to be made. */
    public void prepareDatabase() {
        IngestLog.logger.fine("database " + database + " ready");
    }

    /** The in-memory store has no defaults to register beyond the database and table set. */
    public void registerDefaults() {
        IngestLog.logger.fine("defaults " + database + "." + tableName);
    }

    public synchronized String getTableName() {
        return tableName;
    }

    public synchronized void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public synchronized void enableDeduplication() {
        deduplication = true;
    }

    public void enableEventLogging() {
        session.uploader.enabled = true;
    }

    public void enableUpload() {
        session.uploader.enabled = true;
    }

    public void disableUpload() {
        session.uploader.enabled = false;
    }

    public void stop() {
        disableUpload();
    }

    public boolean getAutoUploadEnabled() {
        return session.uploader.enabled;
    }

    public void setAutoUploadEnabled(boolean enabled) {
        session.uploader.enabled = enabled;
    }

    public synchronized void enableAutoAppendLocalTime() {
        autoAppendLocalTime = true;
    }

    public synchronized boolean getAutoAppendMaid() {
        return autoAppendMaid;
    }

    public synchronized void setAutoAppendMaid(boolean autoAppendMaid) {
        this.autoAppendMaid = autoAppendMaid;
    }

    public synchronized boolean getAutoAppendRecordUuid() {
        return autoAppendRecordUuid;
    }

    public synchronized void setAutoAppendRecordUuid(boolean autoAppendRecordUuid) {
        this.autoAppendRecordUuid = autoAppendRecordUuid;
    }

    public synchronized void enableSessionTracking() {
        sessionTracking = true;
    }

    public synchronized boolean getSessionEnabled() {
        return sessionTracking;
    }

    public synchronized void setSessionEnabled(boolean enabled) {
        sessionTracking = enabled;
    }

    /** Column that gets a fresh id in every record; null leaves it out. */
    public synchronized String getRecordUuidKey() {
        return recordUuidKey;
    }

    public synchronized void setRecordUuidKey(String key) {
        recordUuidKey = key;
    }

    public String getUuidColumn() {
        return getRecordUuidKey();
    }

    public void setUuidColumn(String column) {
        setRecordUuidKey(column);
    }

    public synchronized String getMaidKey() {
        return maidKey;
    }

    public synchronized void setMaidKey(String key) {
        maidKey = key;
    }

    public String getMaidColumn() {
        return getMaidKey();
    }

    public void setMaidColumn(String column) {
        setMaidKey(column);
    }

    /** Column that gets the device's local time in every record; null leaves it out. */
    public synchronized String getLocalTimeKey() {
        return localTimeKey;
    }

    public synchronized void setLocalTimeKey(String key) {
        localTimeKey = key;
    }

    public String getTimeColumn() {
        return getLocalTimeKey();
    }

    public void setTimeColumn(String column) {
        setLocalTimeKey(column);
    }

    /** The column keys take effect from the next record on. */
    public void applyKeys() {
        IngestLog.logger.fine("columns " + recordUuidKey + ", " + maidKey);
    }

    public void refreshColumns() {
        applyKeys();
    }

    public synchronized void setUserIdentifier(String userKey) {
        this.userKey = userKey;
    }

    public void setUserKey(String userKey) {
        setUserIdentifier(userKey);
    }

    /** The id of this app install, sent with the app's own identity columns. */
    public String getRecordUuid() {
        return clientUuid;
    }

    public String getClientUuid() {
        return clientUuid;
    }

    public synchronized void addRecord(String table, Map<String, ?> record) {
        Map<String, Object> values = new HashMap<>(record);
        if (autoAppendRecordUuid && recordUuidKey != null) {
            values.put(recordUuidKey, UUID.randomUUID().toString());
        }
        if (localTimeKey != null) {
            values.put(localTimeKey, System.currentTimeMillis() / 1000);
        }
        if (sessionId != null) {
            values.put("td_session_id", sessionId);
        }
        pending.add(new Record(database, table, values));
        IngestLog.logger.fine("event queued in " + database + "." + table);
    }

    public void addEvent(String table, Map<String, ?> record) {
        addRecord(table, record);
    }

    /** With session tracking on, opens a session whose id goes with every record until endSession. */
    public synchronized void startSession(String table) {
        if (!sessionTracking) {
            return;
        }
        sessionId = UUID.randomUUID().toString();
        Map<String, Object> event = new HashMap<>();
        event.put("td_session_event", "start");
        addRecord(table, event);
    }

    public synchronized void endSession(String table) {
        if (sessionId == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("td_session_event", "end");
        addRecord(table, event);
        sessionId = null;
    }

    /** Uploads the queue on the background thread; the callback, if any, hears how it went. */
    public void uploadEvents(TDCallback callback) {
        upload = UPLOADS.submit(() -> {
            if (!session.uploader.enabled) {
                if (callback != null) {
                    callback.onError("upload_disabled", new IllegalStateException("Uploading is turned off"));
                }
                return;
            }
            int count;
            synchronized (this) {
                count = pending.size();
                uploaded.addAll(pending);
                pending.clear();
            }
            IngestLog.logger.fine(count + " events uploaded to " + endpoint);
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void flush(FlushRequest request) {
        uploadEvents(request.callback);
    }

    /** The upload under way, if any; cancelling it keeps the queue for a later upload. */
    public Future<?> getPendingFlush() {
        return upload;
    }

    public void setPendingFlush(Future<?> upload) {
        this.upload = upload;
    }

    public Future<?> getUploadTask() {
        return getPendingFlush();
    }

    public void setUploadTask(Future<?> upload) {
        setPendingFlush(upload);
    }

    /** Test seam: the events queued and not yet uploaded. */
    public synchronized List<Record> pendingRecords() {
        return new ArrayList<>(pending);
    }

    /** Test seam: the events uploaded so far. */
    public synchronized List<Record> uploadedRecords() {
        return new ArrayList<>(uploaded);
    }
}
