package app.shark.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** A stored server address list ("host:port" entries) and the time it stops being valid. */
public class IpListEntry {
    public List<String> entries;
    public long expireTime;

    public IpListEntry(List<String> entries, long expireTime) {
        this.entries = entries;
        this.expireTime = expireTime;
    }

    public boolean isValid() {
        return entries != null && entries.size() > 0 && System.currentTimeMillis() < expireTime;
    }

    /** Trimmed copies of the non-empty hosts; with distinct, each host is kept once. */
    public static List<String> formatHosts(List<String> hosts, boolean distinct) {
        ArrayList<String> list = new ArrayList<>();
        if (hosts != null) {
            for (String host : hosts) {
                if (!TextUtils.isEmpty(host) && !(distinct && list.contains(host.trim()))) {
                    list.add(host.trim());
                }
            }
        }
        return list;
    }
}
