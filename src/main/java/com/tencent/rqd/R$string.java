/*
 * Holds one int constant; the private constructor stops any instance from being created.
 */
package com.tencent.rqd;

public final class R$string {
    public static final int app_name = 2131689550;

    private R$string() {
    }
}
