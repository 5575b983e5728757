package report.crashreport;

import android.content.Context;

/** Stand-in for the crash-report SDK's info of the reports (model, user, app version); it only keeps them. */
public class CrashReporter {
    private static CrashReporter instance;

    public String model;
    public String userId;
    public String appVersion;

    public static synchronized CrashReporter getInstance(Context context) {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
