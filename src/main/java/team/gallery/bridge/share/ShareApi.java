/*
 * Single-method interface for sharing a titled text from a Context.
 */
package team.gallery.bridge.share;

import android.content.Context;

public interface ShareApi {
    void share(Context context, String title, String content);
}
