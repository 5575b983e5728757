/*
 * Keeps one process-wide repository of COS key configurations and COS XML service objects, built
 * by the nested Holder's static initializer and exposed as INSTANCE. getBucket finds a key in
 * keyConfigs and returns that config's bucket, or null when the key is null, empty or absent. The
 * two Kotlin mutexes are created unlocked.
 */
package app.cos.config;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.teamgallery.transmit.protocol.CosKeyConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class CosConfigRepository {

    // getBucket reads it without serviceMutex, under which it is written.
    public final Map<String, CosKeyConfig> keyConfigs = Collections.synchronizedMap(new HashMap<String, CosKeyConfig>());
    /**
     * Unlike keyConfigs, this map has no synchronized wrapper.
     */
    public final HashMap<String, CosXmlService> cosXmlServices = new HashMap<String, CosXmlService>();

    public final Mutex keyMutex = MutexKt.Mutex(false);
    public final Mutex serviceMutex = MutexKt.Mutex(false);

    public CosConfigRepository() {
    }

    public final String getBucket(String key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        CosKeyConfig cosKeyConfig = this.keyConfigs.get(key);
        return cosKeyConfig != null ? cosKeyConfig.bucket : null;
    }

    public static final class Holder {
        public static final Holder EMPTY = null;

        static {
            INSTANCE = new CosConfigRepository();
        }

        public static final CosConfigRepository INSTANCE;
    }

    public static final CosConfigRepository NONE = null;

    /**
     * Reading Holder.INSTANCE runs Holder's static initializer, so the single repository is
     * constructed while this class initializes.
     */
    public static final CosConfigRepository INSTANCE = Holder.INSTANCE;
}
