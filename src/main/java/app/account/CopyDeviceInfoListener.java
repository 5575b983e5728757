/*
 * Long-press handler that copies the text fixed at construction to the system clipboard and
 * confirms with a short toast.
 */
package app.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.tencent.teamgallery.mine.DeviceInfoActivity;

public final class CopyDeviceInfoListener implements View.OnLongClickListener {
  public final DeviceInfoActivity activity;
  public final String text;

  public CopyDeviceInfoListener(DeviceInfoActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  @Override public final boolean onLongClick(View v) {
    Activity activity = this.activity;
    String text = this.text;
    // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
    ClipData clipData = ClipData.newPlainText(null, text);
    clipboardManager.setPrimaryClip(clipData);
    Toast.makeText(activity, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
    // Returning true marks the long press as consumed, so no ordinary click follows it.
    return true;
  }
}
