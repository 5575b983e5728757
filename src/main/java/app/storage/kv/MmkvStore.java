/*
 * Holds a static application context and opens one MMKV store under a fixed ID with mode value 2.
 */
package app.storage.kv;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MmkvStore {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public final MMKV store = MMKV.mmkvWithID("default_name_mmkv", 2);

}
