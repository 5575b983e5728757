/*
 * A route-registered screen at "/album/album_list". Within this class its only behaviour is
 * returning album_list_main as its layout; the four setup hooks are empty.
 */
package com.tencent.teamgallery.album.main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.base.BaseActivity;

@Route(path = "/album/album_list")
public final class AlbumListActivity extends BaseActivity {

    @Override
    public void initViews() {

    }

    @Override
    public void setupDefaults() {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void observeViewModel() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.album_list_main;
    }
}
