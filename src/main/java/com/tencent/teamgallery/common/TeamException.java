/*
 * Checked exception carrying a numeric error code alongside the usual message and cause. Each
 * constructor stores the given code after a lookup in TeamCode.
 */
package com.tencent.teamgallery.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class TeamException extends Exception {
    public static final ExceptionCompanion Companion = new ExceptionCompanion((DefaultConstructorMarker) null);
    private static final long serialVersionUID = 1L;
    private final int errorCode;

    public final int getErrorCode() {
        return this.errorCode;
    }

    public TeamException(int code, String message) {
        super(message);
        TeamCode error = TeamCode.Companion.findCode(code);
        // A found entry has the same code, so errorCode equals code in both branches; for example,
        // 302 stores 302 and 9999 stores 9999.
        this.errorCode = error != null ? error.getCode() : code;
    }

    public TeamException(int code, Throwable cause) {
        super(cause);
        TeamCode error = TeamCode.Companion.findCode(code);
        this.errorCode = error != null ? error.getCode() : code;
    }

    public TeamException(int code, String message, Throwable cause) {
        super(message, cause);
        TeamCode error = TeamCode.Companion.findCode(code);
        this.errorCode = error != null ? error.getCode() : code;
    }

    public static final class ExceptionCompanion {
        public ExceptionCompanion(DefaultConstructorMarker $constructor_marker) {
        }
    }
}
