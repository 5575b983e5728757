/*
 * Six lifecycle stages, declared in order from creation through destruction.
 */
package app.lifecycle;

public enum LifecycleState {
   ON_CREATE,
   ON_START,
   ON_RESUME,
   ON_PAUSE,
   ON_STOP,
   ON_DESTROY;

   private LifecycleState() {
   }
}
