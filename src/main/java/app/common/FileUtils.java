/*
 * Copies files and reads app assets fully into memory, closing every stream it opened before
 * returning or rethrowing. I/O errors are printed and turned into a false or null result, while
 * other throwables propagate after cleanup. Asset reads go through the application held in
 * CommonUtils.
 */
package app.common;

import android.content.Context;
import android.content.res.AssetManager;

import app.crash.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public final class FileUtils {
    /**
     * Returns true only when the source exists and a single transferTo call moved exactly as many
     * bytes as the source's length. Otherwise it returns false.
     */
    public static final boolean copyFileSafely(File file, File target) {
        FileChannel targetChannel = null;
        boolean copied = false;
        FileInputStream fileInputStream = null;
        FileChannel sourceChannel = null;
        FileOutputStream fileOutputStream = null;
        if (!file.exists()) {
            return false;
        }
        try {
            fileInputStream = new FileInputStream(file);
            // Opening the output creates the target, or truncates an existing one, before any
            // bytes are copied.
            fileOutputStream = new FileOutputStream(target);
            sourceChannel = fileInputStream.getChannel();
            targetChannel = fileOutputStream.getChannel();
            long size = sourceChannel.size();
            // transferTo may move fewer bytes than asked. There is no retry loop, so a short
            // transfer makes the result false even though the streams close normally.
            long transferred = sourceChannel.transferTo(0L, size, targetChannel);
            if (transferred == file.length()) {
                copied = true;
            }
            // Close failures are only logged and do not change the computed result.
            try {
                fileInputStream.close();
                sourceChannel.close();
                fileOutputStream.close();
                if (targetChannel != null) {
                    targetChannel.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            return copied;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (sourceChannel != null) {
                    sourceChannel.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (targetChannel != null) {
                    targetChannel.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            return false;
        } catch (Throwable throwable) {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (sourceChannel != null) {
                    sourceChannel.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (targetChannel != null) {
                    targetChannel.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            throw throwable;
        }
    }

    /**
     * Delegates to Kotlin's File.copyTo with an 8192-byte buffer. An existing target is replaced
     * only when overwrite is true; otherwise Kotlin throws.
     */
    public static final void copyFile(File source, File des, boolean overwrite) throws IOException {
        kotlin.io.FilesKt.copyTo(source, des, overwrite, 8192);
    }

    /**
     * Reads the whole asset at path in chunks of bufferSize. The buffer size sets only the
     * chunking, not the total read. Returns null when the asset cannot be opened or read.
     */
    public static final byte[] readAssetBytes(String path, int bufferSize) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        InputStream inputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[bufferSize];
            Context context = CommonUtils.application;
            AssetManager assetManager = context.getAssets();
            inputStream = assetManager.open(path);
            while (true) {
                // Only the bytes actually read are written, so a 10000-byte asset with a 4096-byte
                // buffer is copied as 4096, 4096 and 1808 bytes.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // The array is taken before closing. Close failures are logged and the bytes are still
            // returned.
            byte[] bytes = byteArrayOutputStream.toByteArray();
            try {
                byteArrayOutputStream.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            return null;
        } catch (Throwable throwable) {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            throw throwable;
        }
    }
}
