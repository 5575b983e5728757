/*
 * Crash callbacks, which this stub's postException calls in turn: start, extra message, extra
 * data, saving, end.
 */
package sdk.crash;

/** Stand-in for the crash-report SDK's crash callbacks (the app's CrashSdkCallback implements them). */
public interface CrashSdkListener {
    void onCrashHandleStart(boolean isNativeCrashed);

    String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime);

    byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime);

    boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime, String userId, String deviceId, String crashUuid, String processName);

    boolean onCrashHandleEnd(boolean isNativeCrashed);
}
