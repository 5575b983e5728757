package dralerex;

import service.ServiceLocator;

import Protocol.AuroraClient.EventInfo;
import Protocol.AuroraReport4App.EventItem;

import android.content.ContentValues;
import android.database.Cursor;

import app.base.core.log.impl.Logger2;
import app.vip.model.SdkUtils;
import app.storage.DbOperations;
import app.storage.DbProvider;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;

public class EventDbHelper {
    /**
     * Stores one event as a JCE-encoded blob under its sequence id. Returns true only when the
     * insert gives a row id of zero or more.
     */
    public static boolean insertEvent(EventInfo event) {
        Map<String, String> extraData = event.extensions;
        if (extraData != null) {
            for (Entry<String, String> entry : extraData.entrySet()) {
                // A single null extension key rejects the whole event before anything is written.
                if (entry.getKey() == null) {
                    return false;
                }
                // Null values are replaced in place with the text "null", so the caller's own map
                // is changed as well.
                if (entry.getValue() == null) {
                    entry.setValue("null");
                }
            }
        }
        DbOperations db = ServiceLocator.get(DbProvider.class).getDb("event_db_provider");
        ContentValues value = new ContentValues();
        value.put("seq", Integer.valueOf(event.seqId));
        value.put("data", SdkUtils.toJceBytes(event));
        long row = db.insert("event_encrypt_table", value);
        Logger2.info("EventDBHelper", AppUtils.newBuilderOf("insert event ").append(event.eventId).append(" session ").append(event.sessionId).append(" row ").append(row).toString());
        return row >= 0;
    }

    /**
     * Returns at most 100 items, in ascending _id order. If reading fails partway, the items
     * gathered so far are returned, which may be none.
     */
    public static ArrayList<EventItem> queryEvents() {
        DbOperations db = ServiceLocator.get(DbProvider.class).getDb("event_db_provider");
        ArrayList<EventItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("select * from event_encrypt_table_v2 order by _id asc limit 100");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    byte[] val = cursor.getBlob(cursor.getColumnIndex("data"));
                    // Missing or empty blobs, and rows that fail to decode, are skipped and do not
                    // stop the batch.
                    if (!(val == null || val.length == 0)) {
                        EventItem ed = SdkUtils.decodeJceStruct(val, new EventItem(), false);
                        if (ed != null) {
                            items.add(ed);
                            Logger2.info("EventDBHelper", "query event " + ed.event_id + " seq " + ed.event_uuid);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
