/*
 * Runs one update download for an UpdateNotificationReceiver, working through the receiver's
 * static downloadState. It resets the receiver's static progress flags, sets
 * UpdateNotifier.downloading and gives the state a new single-thread Downloader that saves into
 * files/apks. An apk already there is kept only when the version and build in its encrypted
 * assets/config.properties match the requested ones; otherwise it is deleted and downloaded again.
 * Free space on the data volume is checked first, and results reach the receiver's handler as
 * message what=2 with arg1 3 when space is short or 1 once the apk path is stored. The paths that
 * clear started also clear UpdateNotifier.downloading.
 */
package app.update2;

import android.app.Application;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;

import com.tencent.tccsync.TccTeaEncryptDecrypt;
import com.tencent.teamgallery.push.update.UpdateNotificationReceiver;

import app.common.StoragePaths;
import app.crash.CommonUtils;
import app.log.LogUtil;
import app.util.AppUtils;

import lib.download.Downloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public final class UpdateDownloadTask implements Runnable {
    public final UpdateNotificationReceiver receiver;

    @Override
    public final void run() {
        UpdateNotificationReceiver receiver = this.receiver;
        // Fails at once on a null receiver, before any static flag is touched.
        Objects.requireNonNull(receiver);

        int versionCode = 0;
        try {
            // A versionCode that is not an integer leaves 0, which then appears in the apk name,
            // giving packageName.0.apk.
            versionCode = Integer.parseInt(receiver.versionCode);
        } catch (Exception ignored) {
            // version code stays 0
        }

        UpdateNotificationReceiver.isDownloading = false;
        UpdateNotificationReceiver.progress = 0;
        UpdateNotificationReceiver.isInstalling = false;
        boolean started = true;
        // Set before any check, so a click in UpdateClickAction during this run does not start a
        // second download.
        UpdateNotifier.downloading = true;
        UpdateDownloadState state = UpdateNotificationReceiver.downloadState;
        // Without the shared state there is nothing to report to, so the run ends as failed.
        if (state != null) {
            String url = receiver.url;
            int downloadSize = receiver.downloadSize;
            String version = receiver.version;
            String build = receiver.build;
            if (url != null && url.length() > 0) {
                state.version = version;
                state.build = build;
                Application application = CommonUtils.application;
                String filesDir = StoragePaths.getFilesDirPath();
                // The new downloader replaces any earlier one in the state, so a later
                // setPaused(true) stops this one; it saves into files/apks, the folder searched
                // below.
                Downloader downloader = state.downloader = new Downloader(application);
                downloader.saveDir = filesDir + File.separator + "apks";
                state.downloader.listener = state;
                state.downloader.threadCount = 1;
                // When already paused, only message 3 is sent; started stays true, so
                // UpdateNotifier.downloading stays set.
                if (state.paused) {
                    ((UpdateNotificationReceiver) state.owner).handler.sendEmptyMessage(3);
                } else {
                    String packageName = CommonUtils.application.getPackageName();
                    String apkDir = StoragePaths.getFilesDirPath() + File.separator + "apks" + File.separator;
                    // The name is packageName.versionCode.apk, for example com.example.app.120.apk
                    // for versionCode 120. The download below uses the same base name, so a file
                    // left by an earlier download is found here.
                    String apkName = packageName + "." + versionCode + ".apk";
                    String apkPath = new File(apkDir + apkName).exists() ? apkDir + apkName : null;
                    File apkFile;
                    boolean alreadyDownloaded;
                    // apkFile is assigned only in this branch and is used later to delete an apk
                    // whose config does not match.
                    if (apkPath != null && apkPath.length() > 0 && (apkFile = new File(apkPath)).exists()) {
                        // An apk is already there: unpack its config to see whether it is the wanted one.
                        String tmpDir = StoragePaths.getFilesDirPath() + File.separator + "mqqgallery"
                                + File.separator + "tmp" + File.separator;
                        if (!new File(tmpDir).exists()) {
                            new File(tmpDir).mkdirs();
                        }
                        // tmpDir already ends with a separator, so extractDir equals tmpDir and
                        // the file lands where the config check below looks for it.
                        String extractDir = !tmpDir.endsWith(File.separator) ? tmpDir + File.separator : tmpDir;

                        FileOutputStream out = null;
                        ZipFile zipFile = null;
                        InputStream in = null;
                        try {
                            zipFile = new ZipFile(apkPath);
                            byte[] buffer = new byte[4096];
                            Enumeration<? extends ZipEntry> entries = zipFile.entries();
                            while (entries.hasMoreElements()) {
                                ZipEntry entry = entries.nextElement();
                                String name = entry.getName();
                                LogUtil.error("UpdateDownload", "entryname=" + name);
                                // Only the exact entry assets/config.properties is extracted, to
                                // extractDir plus that name.
                                if (!name.equals("../") && name.equals("assets/config.properties")) {
                                    String target = extractDir + name;
                                    if (!entry.isDirectory()) {
                                        // Creates tmp/assets so the output stream can be opened.
                                        new File(target).getParentFile().mkdirs();
                                        File targetFile = new File(target);
                                        LogUtil.info("UpdateDownload", "创建文件：" + targetFile.getAbsolutePath());
                                        out = new FileOutputStream(targetFile);
                                        in = zipFile.getInputStream(entry);
                                        int read;
                                        while ((read = in.read(buffer)) != -1) {
                                            out.write(buffer, 0, read);
                                        }
                                        // Stops after the first copy, leaving in and out open
                                        // until they are closed after the loop.
                                        break;
                                    }
                                    // An entry with this name that is a directory only creates a
                                    // folder, and the search goes on.
                                    new File(target).mkdirs();
                                }
                            }
                            // Logged whether or not the entry was found; a missing entry leaves no
                            // config file, which the check below treats as a mismatch.
                            LogUtil.info("UpdateDownload", "解压缩文件成功！");
                            if (in != null) {
                                in.close();
                            }
                            if (out != null) {
                                out.close();
                            }
                            zipFile.close();
                        } catch (IOException e) {
                            LogUtil.info("UpdateDownload", "解压缩文件失败: " + e);
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            if (zipFile != null) {
                                try {
                                    zipFile.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } catch (Throwable t) {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            if (zipFile != null) {
                                try {
                                    zipFile.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            throw t;
                        }

                        // Starts false, so a missing config, a failed read or a failed decryption
                        // all count as a mismatch.
                        boolean sameVersion = false;
                        FileInputStream configIn = null;
                        try {
                            File configFile = new File(tmpDir + "assets" + File.separator + "config.properties");
                            if (configFile.exists()) {
                                configIn = new FileInputStream(configFile);
                                byte[] buffer = new byte[1024];
                                // The encrypted config comes from a single read of at most 1024
                                // bytes, copied into an array of exactly the length read before
                                // decryption.
                                int read = configIn.read(buffer);
                                byte[] encrypted = new byte[read];
                                System.arraycopy(buffer, 0, encrypted, 0, read);
                                byte[] decrypted = TccTeaEncryptDecrypt.decrypt(encrypted);
                                Properties properties = new Properties();
                                // The decrypted bytes are parsed as a properties file holding
                                // version and build.
                                properties.load(new ByteArrayInputStream(decrypted));
                                String configVersion = properties.getProperty("version");
                                String configBuild = properties.getProperty("build");
                                String parent;
                                String grandParent;
                                if (configFile.exists()) {
                                    parent = configFile.getParent();
                                    grandParent = new File(parent).getParent();
                                    // The extracted file is deleted, then its assets folder and
                                    // the tmp folder; File.delete removes a directory only when it
                                    // is empty.
                                    configFile.delete();
                                } else {
                                    parent = null;
                                    grandParent = null;
                                }
                                File parentDir = new File(parent);
                                if (parentDir.exists()) {
                                    parentDir.delete();
                                }
                                File grandParentDir = new File(grandParent);
                                if (grandParentDir.exists()) {
                                    grandParentDir.delete();
                                }
                                // Both values must be present and equal those stored in the state
                                // by this run; version 2.1 with build 345 in both the config and
                                // the state means the apk is reused.
                                if (configVersion != null && configBuild != null
                                        && configVersion.equals(state.version) && configBuild.equals(state.build)) {
                                    LogUtil.info("UpdateDownload", "build号和版本号都一样");
                                    sameVersion = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (configIn != null) {
                                try {
                                    configIn.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        alreadyDownloaded = sameVersion;
                        // A mismatched apk is deleted, so the download can write a new file under
                        // the same name.
                        if (!alreadyDownloaded) {
                            apkFile.delete();
                        }
                    } else {
                        alreadyDownloaded = false;
                    }

                    // The package lands in the app's internal files, so the data volume's space counts.
                    long availableBytes = 0L;
                    File dataDir = Environment.getDataDirectory();
                    try {
                        StatFs statFs = new StatFs(dataDir.getPath());
                        long dataBlockSize = statFs.getBlockSize();
                        // Free bytes are available blocks times block size, for example 10,000 ×
                        // 4096 = 40,960,000; if StatFs throws, 0 remains, so any positive size
                        // counts as too large.
                        availableBytes = statFs.getAvailableBlocks() * dataBlockSize;
                    } catch (Exception e) {
                    }

                    // downloadSize is taken as kilobytes: 20,480 gives 20,971,520 bytes, which
                    // exceeds 20,000,000 free. The check also runs when the apk is reused.
                    if (downloadSize * 1024L > availableBytes) {
                        // Not enough free space
                        UpdateNotificationReceiver owner = (UpdateNotificationReceiver) state.owner;
                        Message message = owner.handler.obtainMessage();
                        // what=2 with arg1=3 tells the owner's handler that space is short.
                        message.what = 2;
                        message.arg1 = 3;
                        owner.handler.sendMessage(message);
                        started = false;
                    } else {
                        int result;
                        if (!alreadyDownloaded) {
                            String baseName = CommonUtils.application.getPackageName() + "." + versionCode;
                            // fileName gets the .apk name while startDownload receives the .update
                            // name; a return value of 0 counts as success, and any other value
                            // ends the run as failed.
                            state.downloader.fileName = baseName + ".apk";
                            result = state.downloader.startDownload(baseName + ".update", url, false, null, 0);
                        } else {
                            // A reused apk skips the download and counts as a success.
                            result = 0;
                        }
                        if (result == 0) {
                            if (!alreadyDownloaded) {
                                // The path comes from the downloader, which saves into files/apks.
                                apkPath = state.downloader.getDownloadedFile();
                                // Read through all entries to check the downloaded zip
                                FileInputStream fileIn = null;
                                ZipInputStream zipIn = null;
                                try {
                                    fileIn = new FileInputStream(apkPath);
                                    zipIn = new ZipInputStream(new BufferedInputStream(fileIn));
                                    // Walks every entry and reads up to 8192 bytes of each; an
                                    // archive that cannot be read throws, setting result to -1 so
                                    // no ready message is sent.
                                    while (zipIn.getNextEntry() != null) {
                                        zipIn.read(new byte[8192], 0, 8192);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    result = -1;
                                    started = false;
                                } finally {
                                    // Both the file stream and the zip stream are closed, each in
                                    // its own try so one failure does not skip the other.
                                    if (fileIn != null) {
                                        try {
                                            fileIn.close();
                                        } catch (IOException e) {
                                            AppUtils.logIoException(e, AppUtils.printStackAndWrap(e, "checkZipfile():"),
                                                    "UpdateDownload");
                                        }
                                    }
                                    if (zipIn != null) {
                                        try {
                                            zipIn.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            LogUtil.error("UpdateDownload", "checkZipfile():" + e.toString());
                                        }
                                    }
                                }
                            }
                            if (result == 0) {
                                // The apk path is stored only after the download, or the reuse,
                                // and the zip walk succeed; then what=2 with arg1=1 goes to the
                                // owner's handler.
                                state.apkPath = apkPath;
                                UpdateNotificationReceiver owner = (UpdateNotificationReceiver) state.owner;
                                Message message = owner.handler.obtainMessage();
                                message.what = 2;
                                started = true;
                                message.arg1 = 1;
                                owner.handler.sendMessage(message);
                            }
                        } else {
                            // A non-zero download result is a failure.
                            started = false;
                        }
                    }
                }
            } else {
                started = false;
            }
        } else {
            started = false;
        }

        // Clearing the flag lets a later click in UpdateClickAction start again; the paused path
        // and the success path leave it set.
        if (!started) {
            UpdateNotifier.downloading = false;
            LogUtil.error("UpdateNotificationReceiver", "download fail");
        }
    }

    public UpdateDownloadTask(UpdateNotificationReceiver receiver) {
        this.receiver = receiver;
    }
}
