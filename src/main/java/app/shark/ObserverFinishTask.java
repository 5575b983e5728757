/*
 * Runs onFinish on each finish listener registered with a DebugLog, as a counted task.
 */
package app.shark;

import java.util.ArrayList;

import app.keepalive.DebugLog;

/** Notifies the finish listeners registered with a DebugLog. */
public class ObserverFinishTask extends CountedTask {

  public final DebugLog debugLog;

  public ObserverFinishTask(DebugLog debugLog) {
    this.debugLog = debugLog;
  }

  @Override
  public void doWork() {
    ArrayList<DebugLog.FinishListener> listeners;
    synchronized(debugLog.lock) {
      // The list is copied under the log's lock so listeners can change during notification
      // without concurrent modification; null entries are skipped.
      listeners = (ArrayList) debugLog.finishListeners.clone();
    }

    for(DebugLog.FinishListener listener : listeners) {
      if(listener != null) {
        listener.onFinish();
      }
    }
  }
}
