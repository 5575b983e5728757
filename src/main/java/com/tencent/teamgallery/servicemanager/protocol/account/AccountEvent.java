package com.tencent.teamgallery.servicemanager.protocol.account;

/**
 * Account events posted on the event bus. The message is set on the constant before each post.
 */
public enum AccountEvent {
    LOGIN_REQUEST_FAILED;

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
