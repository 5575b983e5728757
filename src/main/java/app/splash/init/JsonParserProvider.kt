/*
 * Returns a fresh AccountImpl on every call, with no caching.
 */
package app.splash.init

import app.account.AccountImpl

internal object JsonParserProvider : Function0<AccountImpl> {

    override fun invoke(): AccountImpl {
        return AccountImpl()
    }
}
