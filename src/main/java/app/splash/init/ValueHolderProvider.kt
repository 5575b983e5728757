package app.splash.init

import app.pay.VipCenterLauncher

internal object ValueHolderProvider : () -> VipCenterLauncher? {

    override fun invoke(): VipCenterLauncher? {
        // Reads VipCenterLauncher.getInstance() on every call, and the result may be null.
        return VipCenterLauncher.getInstance()
    }
}
