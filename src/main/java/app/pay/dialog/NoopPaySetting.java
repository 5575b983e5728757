/*
 * Shared instance that implements VipPageComponents.DownloadService and adds no members of its
 * own.
 */
package app.pay.dialog;

import app.vipcenter.page.VipPageComponents;

public final class NoopPaySetting implements VipPageComponents.DownloadService {
   public static final NoopPaySetting INSTANCE = new NoopPaySetting();
}
