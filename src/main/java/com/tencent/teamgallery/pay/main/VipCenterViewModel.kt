/*
 * Holds the privilege packs for the VIP center and fetches them on the IO dispatcher only while no
 * value has been set.
 */
package com.tencent.teamgallery.pay.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.ep.vip.api.privilegenew.PrivilegePack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.vip.model.SdkUtils

class VipCenterViewModel : ViewModel() {

    private val mutablePacks = MutableLiveData<List<PrivilegePack>>()
    val packs: LiveData<List<PrivilegePack>> = mutablePacks

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            if (mutablePacks.value == null) {
                val sdkPacks = SdkUtils.getRightPacks(11, 0)
                // postValue, not setValue, because this coroutine runs on an IO thread.
                mutablePacks.postValue(sdkPacks)
            }
        }
    }
}
