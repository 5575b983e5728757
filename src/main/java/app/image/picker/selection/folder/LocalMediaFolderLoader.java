/*
 * Finds the folder entry that a media file belongs to within a caller-owned list of
 * LocalMediaFolder objects, and appends a new entry when none matches. The constructor captures
 * the application context, an Android Q check and the shared selection config. The config's w0
 * flag picks how a folder is matched: either by the folder name given, or by the name of the
 * directory that holds folderPath. Static MediaStore constants describe the external files table,
 * the columns to read and the image and video media types.
 */
package app.image.picker.selection.folder;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;

import platform.compat.IdUtils;

import java.io.File;
import java.util.List;

/**
 * 加载文件夹信息
 *
 */
@Deprecated
public final class LocalMediaFolderLoader {
    public static final String TAG = "c";

    /**
     * Holds the application context rather than the one passed in, so the loader does not keep a
     * shorter-lived context such as an Activity alive.
     */
    public final Context context;

    // 是否是 Android Q
    public final boolean isAndroidQ;

    public final PictureSelectionConfig selectionConfig;

    /**
     * The MediaStore files table on the external volume, which covers images and videos alike.
     */
    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_ID};

    /**
     * Image and video media-type codes as strings, which is the form selection arguments take in a
     * MediaStore query.
     */
    public static final String[] MEDIA_TYPE_ARGS = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    public LocalMediaFolderLoader(final Context context) {
        this.context = context.getApplicationContext();
        this.isAndroidQ = IdUtils.isQ();
        this.selectionConfig = PictureSelectionConfig.b.a;
    }

    /**
     * 查找或创建已存在的文件夹
     *
     * @param folderPath    资源路径
     * @param folderName    新的文件夹名称
     * @param localMediaFolders 文件夹数据集合
     * @return 找到或创建好的文件夹实体
     */
    public final LocalMediaFolder findOrCreateFolder(final String folderPath,
                                                     final String folderName,
                                                     final List<LocalMediaFolder> localMediaFolders) {
        // When w0 is false, folders are matched by folderName as given; the first match in list
        // order wins, so a later duplicate is never returned.
        if (!selectionConfig.w0) {
            for (LocalMediaFolder folder : localMediaFolders) {

                String name = folder.c;
                // 如果文件夹名不为空，并且文件夹名和当前资源所属文件夹名相同
                if (!TextUtils.isEmpty(name)
                        && name.equals(folderName)) {
                    return folder;
                }
            }
            // 没有文件夹信息，创建一个文件夹
            final LocalMediaFolder folder = new LocalMediaFolder();
            folder.c = (folderName);
            folder.d = (folderPath);
            // Appends to the caller's list, so that list must be mutable; an empty folderName
            // never matches, so each such call adds one more folder.
            localMediaFolders.add(folder);
            return folder;
        } else {
            // Here folderPath is treated as a file path: for /sdcard/DCIM/Camera/a.jpg the parent
            // is Camera, and only a folder named Camera matches.
            final File newFile = new File(folderPath);
            final File parentFile = newFile.getParentFile();

            for (LocalMediaFolder folder : localMediaFolders) {
                String name = folder.c;
                if (!TextUtils.isEmpty(name) && parentFile != null
                        && name.equals(parentFile.getName())) {
                    return folder;
                }
            }
            // 没有文件夹信息，创建一个文件夹
            final LocalMediaFolder folder = new LocalMediaFolder();
            // With no parent directory the new folder gets an empty name, which no later lookup
            // can match, so each such call appends another folder.
            folder.c = parentFile != null ? parentFile.getName() : "";
            // Stores folderPath itself in d, not the parent directory's path.
            folder.d = folderPath;
            localMediaFolders.add(folder);
            return folder;
        }
    }
}
