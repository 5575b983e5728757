/*
 * Returns a fresh PermissionImpl on every call, with no caching.
 */
package app.splash.init

import app.permission.PermissionImpl

internal object MmkvLoggerProvider : Function0<PermissionImpl> {

    override fun invoke(): PermissionImpl {
        return PermissionImpl()
    }
}
