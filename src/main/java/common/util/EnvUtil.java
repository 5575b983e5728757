package common.util;

import android.os.Environment;
import android.os.StatFs;

public final class EnvUtil {
    /** Total bytes of the system and data partitions; 0 where one can't be read. */
    public static long getSystemAndDataSize() {
        return totalBytes(Environment.getRootDirectory().getPath()) + totalBytes(Environment.getDataDirectory().getPath());
    }

    private static long totalBytes(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0L;
        }
    }
}
