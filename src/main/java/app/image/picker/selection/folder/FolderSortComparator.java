/*
 * Orders folders exactly like the count comparator: folders whose j is set are ranked by e,
 * largest first, and any pair with a null j compares as equal.
 */
package app.image.picker.selection.folder;

import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.Comparator;

/**
 * des:照片资源文件夹按文件夹下资源数量降序排序
 */
public final class FolderSortComparator implements Comparator{

    public static final FolderSortComparator INSTANCE = new FolderSortComparator();

    /**
     * Both arguments are cast from Object, so anything that is not a LocalMediaFolder throws
     * ClassCastException.
     */
    public int compare(Object o1, Object o2) {
        LocalMediaFolder folder1 = (LocalMediaFolder) o1;
        LocalMediaFolder folder2 = (LocalMediaFolder) o2;
        if (folder1.j != null && folder2.j != null) {
            return Integer.compare(folder2.e, folder1.e);
        }
        return 0;
    }
}
