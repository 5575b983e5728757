// Stand-in for the EP storage SDK's registry entry: the content provider registered under a name
// in ProviderRegistry, which DataProcessContentProvider hands the calls for that name.
package backend;

import android.content.ContentProvider;

public class ProviderWrapper {
    public final ContentProvider provider;

    public ProviderWrapper(ContentProvider provider) {
        this.provider = provider;
    }
}
