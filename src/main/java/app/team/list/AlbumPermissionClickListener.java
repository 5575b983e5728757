/*
 * Click handler for the album-permission board that stores true under SHOW_ALBUM_PERMISSION in
 * MMKV, which AlbumPermissionObserver reads to keep the board hidden afterwards.
 */
package app.team.list;

import android.view.View;

import com.tencent.mmkv.MMKV;

public final class AlbumPermissionClickListener implements View.OnClickListener {
    public static final AlbumPermissionClickListener INSTANCE = new AlbumPermissionClickListener();

    @Override
    public final void onClick(View view) {
        // 记录已展示过相册权限边框
        MMKV.mmkvWithID("default_name_mmkv", 2).putBoolean("SHOW_ALBUM_PERMISSION", true);
    }
}
