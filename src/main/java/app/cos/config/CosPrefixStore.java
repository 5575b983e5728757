/*
 * Reads the media COS prefix once, when the class initializes, from the multi-process default MMKV
 * store into mediaCosPrefix, falling back to an empty string.
 */
package app.cos.config;

import com.tencent.mmkv.MMKV;

public final class CosPrefixStore {

    public static final CosPrefixStore INSTANCE = new CosPrefixStore();

    public static String mediaCosPrefix = "";

    static {
        MMKV kv = MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE);
        mediaCosPrefix = kv.getString("MEDIA_COS_PREFIX", "");
    }

}
