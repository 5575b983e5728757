/*
 * A single shared LiveData observer, reached through instance, that shows each emitted message
 * with its tip type through TipToastUtils.
 */
package com.tencent.teamgallery.mine.team.member

import androidx.lifecycle.Observer
import app.toast.TipToastUtils
import com.tencent.teamgallery.widget.toast.TipType

class TipObserver private constructor() : Observer<Pair<CharSequence, TipType>> {

    companion object {
        val instance = TipObserver()
    }

    override fun onChanged(message: Pair<CharSequence, TipType>) {
        TipToastUtils.showTip(message.first, message.second)
    }
}
