// Stand-in for the EP storage SDK's context holder (package backend of that SDK, not the backend
// server stand-in beside it): the context DbProviderImpl hands the storage.
package backend;

import android.content.Context;

public class ContextHolder {
    public static Context context;
}
