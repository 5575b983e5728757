/*
 * Returns a fresh BaseBlock on every call, with no caching.
 */
package app.splash.init

import app.base.BaseBlock

internal object NetworkStatsProvider :
    Function0<BaseBlock>{

    override fun invoke(): BaseBlock {
        return BaseBlock()
    }
}
