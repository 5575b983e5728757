/*
 * Signals a cursor index out of range; the message is built either from an index and a size or
 * from a ready string.
 */
package com.tencent.wcdb;

import app.util.AppUtils;

public class CursorIndexOutOfBoundsException extends IndexOutOfBoundsException {
    public CursorIndexOutOfBoundsException(int i, int i2) {
        super(AppUtils.concatStringIntStringInt("Index ", i, " requested, with a size of ", i2));
    }

    public CursorIndexOutOfBoundsException(String str) {
        super(str);
    }
}
