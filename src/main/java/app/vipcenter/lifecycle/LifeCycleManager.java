/*
 * Sends host-page lifecycle events to registered ILifeCycle observers, which are held through weak
 * references so registering does not keep an observer alive. register adds an observer once,
 * unregister drops its first live match, and each dispatch walks lifeCycles in registration order,
 * skipping collected entries. A separate activeCycles list marks observers as active:
 * dispatchResume passes that flag to onResume, and postResume queues a main-thread pass that runs
 * doResumeRunnable only for active observers.
 */
package app.vipcenter.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import app.vipcenter.util.MainThread;

import com.tencent.ep.vipui.api.lifecycle.ILifeCycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class LifeCycleManager {
    /**
     * Observers treated as active: isActive scans this list, and the two resume paths read it
     * through isActive.
     */
    public ArrayList<WeakReference<ILifeCycle>> activeCycles;
    /**
     * Registered observers in registration order, which every dispatch follows; entries whose
     * referent was collected stay here until dispatchDestroy clears the list.
     */
    public ArrayList<WeakReference<ILifeCycle>> lifeCycles;

    /**
     * Matches by the stored referent's equals against the argument, so two distinct observers that
     * compare equal count as the same.
     */
    public final boolean isActive(ILifeCycle iLifeCycle) {
        Iterator<WeakReference<ILifeCycle>> it = this.activeCycles.iterator();
        while (it.hasNext()) {
            if (((ILifeCycle)((WeakReference) it.next()).get()).equals(iLifeCycle)) {
                return true;
            }
        }
        return false;
    }

    public LifeCycleManager() {
        ILifeCycle.State state = ILifeCycle.State.INITIALIZED;
        this.lifeCycles = new ArrayList<>();
        this.activeCycles = new ArrayList<>();
    }

    /**
     * Checks only live entries, so an observer equal to one already registered is not added again
     * and registering twice leaves a single entry.
     */
    public void register(ILifeCycle iLifeCycle) {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        while (it.hasNext()) {
            ILifeCycle iGet = (ILifeCycle)((WeakReference) it.next()).get();
            if (iGet != null && iGet.equals(iLifeCycle)) {
                return;
            }
        }
        this.lifeCycles.add(new WeakReference(iLifeCycle));
    }

    /**
     * Removes only the first live entry whose referent equals the argument; with no match the list
     * is left as it was.
     */
    public void unregister(ILifeCycle iLifeCycle) {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        WeakReference<ILifeCycle> weakReference  = null;
        while (true) {
            if (!it.hasNext()) {
                // Clearing here matters: without it the last entry examined would stay in
                // weakReference and be removed even though it did not match.
                weakReference = null;
                break;
            }
            weakReference = (WeakReference) it.next();
            ILifeCycle iLifeCycle2 = (ILifeCycle)weakReference.get();
            if (iLifeCycle2 != null && iLifeCycle2.equals(iLifeCycle)) {
                break;
            }
        }
        if (weakReference != null) {
            // WeakReference keeps Object's identity equals, so remove drops exactly the entry
            // found above.
            this.lifeCycles.remove(weakReference);
        }
    }

    /**
     * Each dispatch walks lifeCycles with a fail-fast ArrayList iterator, so a callback must not
     * register or unregister during the walk, or the next step throws
     * ConcurrentModificationException.
     */
    public void dispatchStart() {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        while (it.hasNext()) {
            ILifeCycle iLifeCycle = (ILifeCycle)((WeakReference) it.next()).get();
            if (iLifeCycle != null) {
                iLifeCycle.onStart();
            }
        }
        ILifeCycle.State state = ILifeCycle.State.STARTED;
    }

    /**
     * The loop runs later on the main looper, so it sees lifeCycles and activeCycles as they are
     * then, not as they were when postResume was called.
     */
    public void postResume() {
        MainThread.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<WeakReference<ILifeCycle>> it = LifeCycleManager.this.lifeCycles.iterator();
                while (it.hasNext()) {
                    ILifeCycle iLifeCycle = (ILifeCycle)((WeakReference) it.next()).get();
                    if (iLifeCycle != null && LifeCycleManager.this.isActive(iLifeCycle)) {
                        iLifeCycle.doResumeRunnable();
                    }
                }
            }

        });
    }

    /**
     * Unlike postResume, this runs at once and reaches every live observer, passing whether it is
     * in activeCycles.
     */
    public void dispatchResume() {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        while (it.hasNext()) {
            ILifeCycle iLifeCycle = (ILifeCycle)((WeakReference) it.next()).get();
            if (iLifeCycle != null) {
                iLifeCycle.onResume(this.isActive(iLifeCycle));
            }
        }
        ILifeCycle.State state = ILifeCycle.State.RESUMED;
    }

    public void dispatchPause() {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        while (it.hasNext()) {
            ILifeCycle iLifeCycle = (ILifeCycle)((WeakReference) it.next()).get();
            if (iLifeCycle != null) {
                iLifeCycle.onPause();
            }
        }
        ILifeCycle.State state = ILifeCycle.State.PAUSED;
    }

    public void dispatchStop() {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        while (it.hasNext()) {
            ILifeCycle iLifeCycle = (ILifeCycle)((WeakReference) it.next()).get();
            if (iLifeCycle != null) {
                iLifeCycle.onStop();
            }
        }
        ILifeCycle.State state = ILifeCycle.State.STOPPED;
    }

    /**
     * Notifies first, then clears, so each live observer gets onDestroy and no later dispatch
     * reaches it until it registers again.
     */
    public void dispatchDestroy() {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        while (it.hasNext()) {
            ILifeCycle iLifeCycle = (ILifeCycle)((WeakReference) it.next()).get();
            if (iLifeCycle != null) {
                iLifeCycle.onDestroy();
            }
        }
        ILifeCycle.State state = ILifeCycle.State.DESTROYED;
        this.lifeCycles.clear();
    }

    public void dispatchNewIntent(Intent intent) {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        while (it.hasNext()) {
            ILifeCycle iLifeCycle = (ILifeCycle)((WeakReference) it.next()).get();
            if (iLifeCycle != null) {
                iLifeCycle.onNewIntent(intent);
            }
        }
    }

    public void dispatchCreate(Bundle bundle) {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        while (it.hasNext()) {
            ILifeCycle iLifeCycle = (ILifeCycle)((WeakReference) it.next()).get();
            if (iLifeCycle != null) {
                iLifeCycle.onCreate(bundle);
            }
        }
        ILifeCycle.State state = ILifeCycle.State.CREATED;
    }

    /**
     * Forwards i, i2 and the Intent unchanged to each live observer; nothing here filters on these
     * values.
     */
    public void dispatchActivityResult(int i, int i2, Intent intent) {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        while (it.hasNext()) {
            ILifeCycle iLifeCycle = (ILifeCycle)((WeakReference) it.next()).get();
            if (iLifeCycle != null) {
                iLifeCycle.onActivityResult(i, i2, intent);
            }
        }
    }

    /**
     * Same equals test as register but read-only, and over lifeCycles, so it reports registration
     * rather than membership in activeCycles.
     */
    public boolean contains(ILifeCycle iLifeCycle) {
        Iterator<WeakReference<ILifeCycle>> it = this.lifeCycles.iterator();
        while (it.hasNext()) {
            ILifeCycle iLifeCycle2 = (ILifeCycle) it.next().get();
            if (iLifeCycle2 != null && iLifeCycle2.equals(iLifeCycle)) {
                return true;
            }
        }
        return false;
    }
}
