package app.network.shark;

/** The server flavour of a shark instance: flavour 1 selects the test server, anything else production. */
public class SharkPackageInfo {
    public static final int FLAVOR_TEST = 1;

    public boolean isSuccess(int flavor) {
        return flavor == FLAVOR_TEST;
    }
}
