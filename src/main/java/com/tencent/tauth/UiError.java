/*
 * Carries an error's code, message and detail in public mutable fields, and joins all three into
 * one labelled string for logging.
 */
package com.tencent.tauth;

import app.util.AppUtils;

public class UiError {
    public int errorCode;
    public String errorDetail;
    public String errorMessage;

    public UiError(int errorCode2, String errorMessage2, String errorDetail2) {
        this.errorMessage = errorMessage2;
        this.errorCode = errorCode2;
        this.errorDetail = errorDetail2;
    }

    public String toString() {
        // Null message or detail fields print as the text null rather than failing.
        return AppUtils.newBuilderOf("errorCode: ").append(this.errorCode).append(", errorMsg: ").append(this.errorMessage).append(", errorDetail: ").append(this.errorDetail).toString();
    }
}
