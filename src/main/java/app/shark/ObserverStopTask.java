/*
 * Runs onStop first on every stop observer and then on every start observer of a DebugLog, as a
 * counted task.
 */
package app.shark;

import java.util.ArrayList;

import app.keepalive.DebugLog;

/** Notifies the stop and start observers registered with a DebugLog of a stop. */
public class ObserverStopTask extends CountedTask {

  public final DebugLog debugLog;

  public ObserverStopTask(DebugLog debugLog) {
    this.debugLog = debugLog;
  }

  @Override
  public void doWork() {
    ArrayList<DebugLog.Observer> observers;
    synchronized(debugLog.lock) {
      observers = (ArrayList) debugLog.stopObservers.clone();
    }

    for(DebugLog.Observer observer : observers) {
      if(observer != null) {
        observer.onStop();
      }
    }

    // The start list is copied under its own lock acquisition, so it reflects any changes made by
    // the stop callbacks.
    synchronized(debugLog.lock) {
      observers =(ArrayList) debugLog.startObservers.clone();
    }

    for(DebugLog.Observer observer : observers) {
      if(observer != null) {
        observer.onStop();
      }
    }
  }
}
