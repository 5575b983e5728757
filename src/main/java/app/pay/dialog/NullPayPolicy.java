package app.pay.dialog;

import app.vipcenter.page.VipPageComponents;
import app.vipcenter.page.VipPanel;

/**
 * Shared instance whose createPanel always returns null, so no panel is supplied.
 */
public final class NullPayPolicy implements VipPageComponents.PageExtra {
   public static final NullPayPolicy INSTANCE = new NullPayPolicy();

   @Override
   public final VipPanel createPanel() {
      return null;
   }
}
