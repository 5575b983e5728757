/*
 * Runs a bound Android service that uploads stored event records from two database tables on its
 * own handler thread and tracks whether the app is in an active session. onCreate starts a
 * HandlerThread and posts periodicTask, which runs both uploads at once and then every eight
 * hours. Clients go through EventManagerBinder: setEnabled passes foreground and background
 * switches to onActivitySwitch, which wakes the session, queues an upload ten seconds later and,
 * in background, arms idleTask to end the session after two minutes. reportStoredEvents sends
 * event_encrypt_table in batches of up to 20 rows and calls itself after each acknowledged batch.
 * reportEventsV2 does the same for the v2 table but blocks on lock until its callback answers. The
 * binder also hands out sequence ids and the current session id.
 */
package com.tencent.ep.eventreporter.impl.eventmgr;

import service.ServiceLocator;

import Protocol.AuroraClient.EventInfo;
import Protocol.AuroraClient.ReportInfo;
import Protocol.AuroraReport4App.EventItem;
import Protocol.AuroraReport4App.ReqEvent;
import Protocol.AuroraReport4App.RspEvent;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import dralerex.EventDbHelper;
import dralerex.EventManagerInterface;
import dralerex.ReportSender;
import dralerex.ReportSender.EventCallback;
import dralerex.EventResponseHandler;
import dralerex.ReportSender.ReportCallback;
import dralerex.SequenceTracker;
import dralerex.SessionManager;

import app.log.LogUtil;
import app.vip.model.SdkUtils;
import app.jce.JceSender;
import app.storage.DbOperations;
import app.storage.DbProvider;
import app.thread.ThreadFactory;
import app.util.AppUtils;

import java.util.ArrayList;

public class EventManagerService extends Service {
    /**
     * Created in onCreate on the service's HandlerThread; every task below is posted to it, and it
     * stays null if the thread or its looper could not be obtained.
     */
    public Handler handler;
    /**
     * True at start and again after idleTask fires; the change from true to false is what marks
     * the session active again.
     */
    public boolean inactive = true;
    public boolean isForeground = false;
    /**
     * Set by flush while an upload is queued or running so a second one is not queued; cleared
     * when reportStoredEvents has nothing left to send or a send fails.
     */
    public boolean reporting = false;
    public EventManagerBinder binder = new EventManagerBinder(this);
    public ReportSender reporter = new ReportSender();
    /**
     * binder.service is this same instance, so this runs reportStoredEvents on the handler thread.
     */
    public Runnable uploadEventsTask = new Runnable() {
        @Override
        public void run() {
            EventManagerService.this.binder.service.reportStoredEvents();
        }
    };
    /**
     * Reposted after each successful v2 batch, so the v2 table is sent batch by batch until a
     * query returns nothing.
     */
    public Runnable checkReportTask = new Runnable() {
        @Override
        public void run() {
            EventManagerService.this.binder.service.reportEventsV2();
        }
    };
    /**
     * Held for the whole of reportEventsV2 and notified by its callbacks to wake the thread
     * waiting on it.
     */
    public Object lock = new Object();
    // Reports both event tables and reschedules itself every 8 hours.
    public Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            EventManagerService.this.binder.service.reportStoredEvents();
            EventManagerService.this.binder.service.reportEventsV2();
            EventManagerService.this.handler.postDelayed(this, 28800000);
        }
    };
    /**
     * Posted two minutes after a switch to background; a switch back to foreground in that window
     * removes it so the session stays active.
     */
    public Runnable idleTask = new Runnable() {
        @Override
        public void run() {
            // setEnabled and scheduleReportTasks hold the binder's monitor; an idle timeout that
            // lost the race to a foreground switch does nothing.
            synchronized (EventManagerService.this.binder) {
                if (!EventManagerService.this.isForeground) {
                    EventManagerService.this.inactive = true;
                    SessionManager.InstanceHolder.instance.setActive(false);
                }
            }
        }
    };

    /**
     * Called from setEnabled while the binder's monitor is held. Example: the first call after
     * start with false sets inactive to false, queues an upload for 10 s later and marks the
     * session active, then sets isForeground false and arms idleTask for 120 s; a call with true
     * inside that window cancels idleTask.
     */
    public void onActivitySwitch(boolean isForegroundActivity) {
        if (this.inactive) {
            this.inactive = false;
            this.handler.postDelayed(this.uploadEventsTask, 10000);
            SessionManager.InstanceHolder.instance.setActive(true);
        }
        if (isForegroundActivity) {
            this.isForeground = true;
            this.handler.removeCallbacks(this.idleTask);
            return;
        }
        this.isForeground = false;
        // Each background switch posts another idleTask; removeCallbacks in the foreground branch
        // removes all of them at once.
        this.handler.postDelayed(this.idleTask, 120000);
    }

    /**
     * Acts only while in background: wakes the session if needed, queues an upload 10 s out even
     * if the session was already active, and restarts the two-minute idle countdown by removing
     * any pending idleTask before posting it again.
     */
    public void scheduleReportTasks() {
        if (!this.isForeground) {
            if (this.inactive) {
                this.inactive = false;
                SessionManager.InstanceHolder.instance.setActive(true);
            }
            this.handler.postDelayed(this.uploadEventsTask, 10000);
            this.handler.removeCallbacks(this.idleTask);
            this.handler.postDelayed(this.idleTask, 120000);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the system does not recreate the service after killing it unless new
        // start intents arrive.
        return 2;
    }

    @Override
    public void onCreate() {
        // If the factory returns null or the looper is unavailable, handler stays null and no
        // periodic reporting starts.
        HandlerThread thread = ServiceLocator.get(ThreadFactory.class).newHandlerThread(EventManagerService.class.getName());
        if (thread != null) {
            thread.start();
            Looper looper = thread.getLooper();
            if (looper != null) {
                this.handler = new Handler(looper);
                if (this.handler != null) {
                    // The first run is immediate; periodicTask then reposts itself every 8 hours.
                    this.handler.post(this.periodicTask);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (this.handler != null) {
            // Drops every pending task, including the self-reposting periodicTask, before stopping
            // the thread's looper.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.getLooper().quit();
        }
        super.onDestroy();
    }

    /**
     * Reads up to 20 rows and decodes each data blob into an EventInfo; empty blobs and rows that
     * fail to decode are skipped. If nothing decodes, it only clears reporting.
     */
    public void reportStoredEvents() {
        DbOperations database = ServiceLocator.get(DbProvider.class).getDb("event_db_provider");
        ArrayList<EventInfo> events = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("select * from event_encrypt_table limit 20");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    byte[] blob = cursor.getBlob(cursor.getColumnIndex("data"));
                    if (blob != null && blob.length != 0) {
                        EventInfo eventInfo = SdkUtils.decodeJceStruct(blob, new EventInfo(), false);
                        if (eventInfo != null) {
                            events.add(eventInfo);
                            LogUtil.info("EventDBHelper", "query event " + eventInfo.eventId + " session " + eventInfo.sessionId + " seq " + eventInfo.seqId);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            // Any error while reading ends the loop; events decoded before it are still sent
            // below.
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!events.isEmpty()) {
            ReportCallback callback = new ReportCallback() {
                @Override
                public void onSuccess(ReportInfo rsp) {
                    // Deletes the stored row whose seq column matches each event in the ReportInfo
                    // passed to onSuccess.
                    for (EventInfo event : rsp.events) {
                        long eventDelNum = ServiceLocator.get(DbProvider.class).getDb("event_db_provider").delete("event_encrypt_table", AppUtils.newBuilderOf("seq=").append(event.seqId).toString(), null);
                        LogUtil.info("EventDBHelper", AppUtils.newBuilderOf("delete event ").append(event.eventId).append(" session ").append(event.seqId).append(" row ").append(eventDelNum).toString());
                    }
                    // Sends the next batch; reporting stays true through this chain until a batch
                    // comes back empty or a send fails.
                    EventManagerService.this.reportStoredEvents();
                }

                @Override
                public void onFailure(int errCode, ReportInfo req) {
                    // Clearing the flag lets flush queue another upload later.
                    EventManagerService.this.reporting = false;
                }
            };
            ReportInfo req = new ReportInfo();
            req.events = events;
            this.reporter.send(req, callback);
            return;
        }
        this.reporting = false;
    }

    /**
     * Holding lock for the whole send keeps only one v2 batch in flight. wait releases the monitor
     * so a callback on another thread can take it and notify; after 20 s without an answer the
     * thread goes on anyway. On success the next batch runs via checkReportTask once this call
     * returns and frees the handler thread.
     */
    public void reportEventsV2() {
        synchronized (this.lock) {
            ArrayList events = EventDbHelper.queryEvents();
            if (!events.isEmpty()) {
                LogUtil.debug("reportCheckV2", "query " + events.size() + " events");
                ReqEvent req = new ReqEvent();
                req.item_list = events;
                ReportSender reportSender = this.reporter;
                EventCallback callback = new EventCallback() {
                    @Override
                    public void onFailure(int errCode, ReqEvent req) {
                        // The request or its item list may be null, so only errCode is logged in
                        // that case.
                        if (req == null || req.item_list == null) {
                            LogUtil.debug("reportCheckV2", "send events onFail,errCode : " + errCode);
                        } else {
                            LogUtil.debug("reportCheckV2", AppUtils.newBuilderOf("send ").append(req.item_list.size()).append(" events onFail,errCode : ").append(errCode).toString());
                        }
                        synchronized (EventManagerService.this.lock) {
                            EventManagerService.this.lock.notify();
                        }
                    }

                    @Override
                    public void onSuccess(ReqEvent req) {
                        LogUtil.debug("reportCheckV2", AppUtils.newBuilderOf("send ").append(req.item_list.size()).append(" events success").toString());
                        for (EventItem item : req.item_list) {
                            // The v2 table is keyed by event_uuid, stored in the seq column and
                            // quoted as a string in the where clause.
                            long eventDelNum = ServiceLocator.get(DbProvider.class).getDb("event_db_provider").delete("event_encrypt_table_v2", AppUtils.appendTwoStrings(AppUtils.newBuilderOf("seq='"), item.event_uuid, "'"), null);
                            LogUtil.info("EventDBHelper", AppUtils.newBuilderOf("[deleteEventV2] delete event ").append(item.event_uuid).append(" row ").append(eventDelNum).toString());
                        }
                        EventManagerService.this.handler.post(EventManagerService.this.checkReportTask);
                        synchronized (EventManagerService.this.lock) {
                            EventManagerService.this.lock.notify();
                        }
                    }
                };
                JceSender sender = ServiceLocator.get(JceSender.class);
                if (sender == null) {
                    callback.onFailure(-1, req);
                } else {
                    sender.send(2156, req, new RspEvent(), 0, new EventResponseHandler(reportSender, callback, req));
                }
                // Block until the callback signals completion, at most 20 seconds.
                try {
                    this.lock.wait(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binder handed to clients in onBind; its synchronized methods share this object's monitor
     * with idleTask, so an idle timeout cannot interleave with a switch.
     */
    public static class EventManagerBinder extends EventManagerInterface.Stub {
        public EventManagerService service;

        public EventManagerBinder(EventManagerService service) {
            this.service = service;
        }

        /**
         * Allocates the next sequence id under the tracker's monitor and stores it under k_s_i.
         * Example: at seqId Integer.MAX_VALUE it resets to 0 and returns 1.
         */
        @Override
        public synchronized int getStatus() {
            LogUtil.info("EventManagerImpl", "requestAllocSeqId");
            SequenceTracker tracker = SequenceTracker.InstanceHolder.instance;
            int seqId;
            synchronized (tracker) {
                // Wrap around before overflowing and persist the new value.
                if (tracker.seqId == Integer.MAX_VALUE) {
                    tracker.seqId = 0;
                }
                int next = ++tracker.seqId;
                tracker.preferences.putInt("k_s_i", next);
                seqId = tracker.seqId;
            }
            return seqId;
        }

        /**
         * Returns SessionManager's current session id.
         */
        @Override
        public synchronized String getTag() {
            LogUtil.info("EventManagerImpl", "getSessionId");
            return SessionManager.InstanceHolder.instance.sessionId;
        }

        /**
         * Only while in foreground and with no upload already queued: sets reporting and queues an
         * upload 10 s later.
         */
        @Override
        public void flush() {
            EventManagerService service = this.service;
            if (service.isForeground && !service.reporting) {
                service.reporting = true;
                service.handler.postDelayed(service.uploadEventsTask, 10000);
            }
        }

        /**
         * True means a foreground activity, false a switch to background.
         */
        @Override
        public synchronized void setEnabled(boolean status) {
            LogUtil.info("EventManagerImpl", "reportActivitySwitch " + status);
            this.service.onActivitySwitch(status);
        }
    }
}
