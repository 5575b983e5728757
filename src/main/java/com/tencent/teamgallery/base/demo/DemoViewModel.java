/*
 * Holds the demo text as LiveData, which has no value until something sets it.
 */
package com.tencent.teamgallery.base.demo;

import androidx.lifecycle.MutableLiveData;

import u.p.p;

public class DemoViewModel extends p {
    public final MutableLiveData<String> textData = new MutableLiveData<>();

    public void loadText() {
    }
}
