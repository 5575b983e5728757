/*
 * Runs onStart on each start observer registered with a DebugLog, as a counted task.
 */
package app.shark;

import java.util.ArrayList;

import app.keepalive.DebugLog;

/** Notifies the start observers registered with a DebugLog. */
public class ObserverStartTask extends CountedTask {

  public final DebugLog debugLog;

  public ObserverStartTask(DebugLog debugLog) {
    this.debugLog = debugLog;
  }

  @Override
  public void doWork() {
    ArrayList<DebugLog.Observer> observers;
    synchronized(debugLog.lock) {
      // The list is copied under the lock so callbacks run without holding it and may add or
      // remove observers; null entries are skipped.
      observers = (ArrayList) debugLog.startObservers.clone();
    }

    for(DebugLog.Observer observer : observers) {
      if(observer != null) {
        observer.onStart();
      }
    }
  }
}
