/*
 * Holds the generated resource identifier for the app name string.
 */
package com.tencent.ep.featurereport;

public final class R$string {
    public static final int app_name = 2131689550;

    private R$string() {
    }
}
