/*
 * Provider function that hands out VipCenterLauncher's shared INSTANCE, which may be null.
 */
package app.splash.init

import app.pay.VipCenterLauncher

internal object ValueHolderProvider : () -> VipCenterLauncher? {

    override fun invoke(): VipCenterLauncher? {
        // Reads VipCenterLauncher.INSTANCE on every call.
        return VipCenterLauncher.INSTANCE
    }
}
