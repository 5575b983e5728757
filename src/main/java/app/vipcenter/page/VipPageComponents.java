/*
 * Bundles a VIP page's panel factory, product panel state, download callback and top bar state.
 */
package app.vipcenter.page;

public class VipPageComponents {

    public interface DownloadService {
    }

    public PageExtra panelProvider;

    public ProductPanelState productPanel;

    public DownloadService callback;

    public TopBarState topBar;



    public interface PageExtra {
        VipPanel createPanel();
    }
}
