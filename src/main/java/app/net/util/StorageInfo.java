package app.net.util;

import java.io.File;

/**
 * Size of a storage volume in bytes.
 */
public class StorageInfo {
    public File path;
    public long total;
    public long available;
}
