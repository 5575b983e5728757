package com.tencent.teamgallery.crash;

import java.io.Serializable;

/**
 * One crash as the crash page shows it: the message, where it was thrown (class, method, line),
 * the exception type, when, on which device, and the whole trace (allInfo).
 */
public class CrashModel implements Serializable {
    public String crashMessage;
    public String className;
    public String throwClassName;
    public String methodName;
    public int lineNumber;
    public String exceptionType;
    public long crashTime;
    public DeviceInfo deviceInfo;
    public String allInfo;

    public static class DeviceInfo implements Serializable {
        public String deviceName;
        public String manufacturer;
        public String osVersion;
    }
}
