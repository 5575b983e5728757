/*
 * Returns a fresh WeChatUtils on every call, with no caching.
 */
package app.splash.init

import com.tencent.teamgallery.caldarel.WeChatUtils

internal object WeChatUtilsProvider :
    Function0<WeChatUtils> {

    override fun invoke(): WeChatUtils {
        return WeChatUtils()
    }
}
