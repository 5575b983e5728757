/*
 * Empty marker type; the presenter casts its host to VIPCenterPage whenever it calls it.
 */
package app.ui.vipcenter.adapter;

public interface PageHost {
    
}
