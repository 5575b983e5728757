/*
 * A BaseActivity subclass whose only work happens in getLayoutId; the init, listener and destroy
 * hooks are left empty.
 */
package com.tencent.teamgallery;

import com.tencent.teamgallery.base.BaseActivity;

public final class TestActivity extends BaseActivity {
    public Afefvef ageRecord ;
    @Override
    public int getLayoutId() {
        // Each call replaces ageRecord with a new Afefvef whose age is set to the current epoch
        // milliseconds written as a decimal string.
        ageRecord =new Afefvef();
        if(ageRecord!=null){
            ageRecord.setAge(System.currentTimeMillis()+"");
        }
        return R.layout.album_transmit_holder_record;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroyView() {

    }
}
