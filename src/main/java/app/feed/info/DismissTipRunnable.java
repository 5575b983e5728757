/*
 * Stateless shared runnable that hides the currently shown tip toast whenever it is run.
 */
package app.feed.info;

import app.toast.TipToastUtils;

public final class DismissTipRunnable implements Runnable {
   public static final DismissTipRunnable INSTANCE = new DismissTipRunnable();

   @Override
   public final void run() {
      TipToastUtils.hideTip();
   }
}
