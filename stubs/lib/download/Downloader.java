// Stand-in for the download library (lib.download) that the app update uses; no registry serves
// it: a plain HTTP download into a folder, with the members UpdateDownloadTask calls.
package lib.download;

import android.content.Context;

import lib.download.listener.DownloadListener2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads one url into saveDir: first into a temporary file, which becomes fileName once the
 * whole body has arrived. Setting stopped (under the downloader's lock) ends a running download.
 */
public class Downloader {
    public final Context context;
    public String saveDir;
    public String fileName;
    public DownloadListener2 listener;
    public int threadCount = 1;
    public boolean stopped;
    private File downloaded;

    public Downloader(Context context) {
        this.context = context;
    }

    /**
     * Returns 0 once the file is complete, -1 when it was stopped, -2 when the transfer failed.
     * With resume set, an earlier temporary file is continued from its length; the headers go
     * with the request; a failed transfer is tried again up to retries more times.
     */
    public int startDownload(String tempName, String url, boolean resume, Map<String, String> headers, int retries) {
        synchronized (this) {
            stopped = false;
        }
        File dir = new File(saveDir);
        dir.mkdirs();
        File temp = new File(dir, tempName);
        if (!resume) {
            temp.delete();
        }
        for (int attempt = 0; attempt <= retries; attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                long offset = temp.length();
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    continue;
                }
                try (InputStream in = connection.getInputStream();
                     FileOutputStream out = new FileOutputStream(temp, code == HttpURLConnection.HTTP_PARTIAL)) {
                    byte[] buffer = new byte[8192];
                    for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                        synchronized (this) {
                            if (stopped) {
                                return -1;
                            }
                        }
                        out.write(buffer, 0, read);
                    }
                }
                File target = new File(dir, fileName);
                target.delete();
                if (temp.renameTo(target)) {
                    downloaded = target;
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return -2;
    }

    public String getDownloadedFile() {
        return downloaded == null ? null : downloaded.getAbsolutePath();
    }
}
