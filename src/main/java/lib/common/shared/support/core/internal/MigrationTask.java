/*
 * Sends the stored events of one project to an ingest service in batches, with exponential backoff
 * retries while events remain. run first migrates the client's store, then checks that the client
 * initialized and that a project is known, falling back to the client's default project. It then
 * repeatedly reads pending events grouped by collection, publishes each batch and acknowledges
 * what was published. Failures before or around the pass loop go to reportError, while individual
 * batch failures are only logged.
 */
package lib.common.shared.support.core.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class MigrationTask implements Runnable {
    public final Callback callback;
    public final IngestClient client;
    public final Project project;

    public MigrationTask(ConfiguredIngestClient ingestClient, Project project, StatusCallback callback) {
        this.client = ingestClient;
        this.project = project;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean retry;
        IngestClient ingestClient = this.client;
        Project project = this.project;
        StatusCallback callback = (StatusCallback) this.callback;
        // The client's monitor is held for the whole run, including backoff sleeps, so other code
        // synchronizing on the client waits until this task finishes.
        synchronized (ingestClient) {
            try {
                // A migration failure is logged, and the run continues with whatever the store
                // holds.
                ingestClient.migrate(project);
            } catch (Exception e) {
                IngestLog.log("Failed to migrateDBToSupportIngestIfNeeded " + e.getMessage());
            }
            // Each setStatus call below sets a new label before the stage that follows it.
            IngestClient.setStatus(callback, "init_error");
            if (!ingestClient.initialized) {
                IngestClient.reportError(callback, new IllegalStateException("The Keen library failed to initialize properly and is inactive"));
            } else {
                IngestClient.setStatus(callback, "invalid_param");
                if (project == null && ingestClient.defaultProject == null) {
                    IngestClient.reportError(callback, new IllegalStateException("No project specified, but no default project found"));
                } else {
                    if (project == null) {
                        project = ingestClient.defaultProject;
                    }
                    try {
                        int attempt = 0;
                        do {
                            String projectId = (String) project.projectId;
                            IngestClient.setStatus(callback, "storage_error");
                            for (Object item : ingestClient.eventStore.getEvents(10000, projectId).entrySet()) {
                                Map.Entry entry = (Map.Entry) item;
                                String collection = (String) entry.getKey();
                                List events = (List) entry.getValue();
                                int size = events.size();
                                int offset = 0;
                                while (offset < size) {
                                    int batchSize = ingestClient.batchSize;
                                    // Copies the slice from offset up to min(size, offset +
                                    // batchSize). For 250 events and a batchSize of 100, the
                                    // slices are 0 to 100, 100 to 200 and 200 to 250.
                                    LinkedList linkedList = new LinkedList(Arrays.asList(Arrays.copyOfRange(events.toArray(), offset, Math.min(size, offset + batchSize)).clone()));
                                    IngestClient.setStatus(callback, "data_conversion");
                                    ArrayList preparedEvents = ingestClient.prepareEvents(linkedList);
                                    try {
                                        // If publish or acknowledge throws, the error is logged
                                        // and the loop moves on to the next slice without
                                        // acknowledging this batch.
                                        String publish = ingestClient.publish(project, callback, collection, preparedEvents);
                                        IngestClient.setStatus(callback, "data_conversion");
                                        ingestClient.acknowledge(linkedList, publish);
                                    } catch (Exception e) {
                                        IngestLog.log("publishToIngest error occurred " + e.getMessage());
                                    }
                                    // batchSize is read again here, so a change during the run
                                    // alters the step of this loop.
                                    offset += ingestClient.batchSize;
                                }
                            }
                            EventStore eventStore = ingestClient.eventStore;
                            // A second query of the store totals the events still pending for the
                            // project after this pass.
                            Iterator it = eventStore.getEvents(1, projectId).entrySet().iterator();
                            long remaining = 0;
                            while (it.hasNext()) {
                                remaining += ((List) ((Map.Entry) it.next()).getValue()).size();
                            }
                            // Another pass runs only while events remain, retries are enabled and
                            // attempt is below maxRetries - 1. With maxRetries 3, passes run at
                            // attempt 0, 1 and 2, three in total.
                            if (remaining <= 0 || !ingestClient.retryEnabled || attempt >= ingestClient.maxRetries - 1) {
                                retry = false;
                            } else {
                                retry = true;
                            }
                            if (retry) {
                                // Exponential backoff between attempts
                                Thread.sleep((long) (ingestClient.retryBaseDelay * Math.pow(ingestClient.retryFactor, Float.valueOf(String.valueOf(attempt)).floatValue()) * 1000.0d));
                                attempt++;
                            }
                        } while (retry);
                        if (callback != null) {
                            try {
                                callback.complete();
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (Exception e) {
                        IngestClient.reportError(callback, e);
                    }
                }
            }
        }
    }
}
