/*
 * On click, writes the current time in milliseconds under the given key in the MMKV store
 * "default_name_mmkv", then passes the event id to GallaViaUploadController.addItem. Each click
 * overwrites the earlier time for that key.
 */
package app.team.list;

import android.view.View;

import com.tencent.mmkv.MMKV;

import app.gallavia.GallaViaUploadController;

public final class RecordClickTimeListener implements View.OnClickListener {
    public final int eventId;
    public final String key;

    public RecordClickTimeListener(String key, int eventId) {
        this.key = key;
        this.eventId = eventId;
    }

    @Override
    public final void onClick(View view) {
        String key = this.key;
        int i = this.eventId;
        MMKV.mmkvWithID("default_name_mmkv", 2).putLong(key, System.currentTimeMillis());
        GallaViaUploadController.addItem(i);
    }
}
