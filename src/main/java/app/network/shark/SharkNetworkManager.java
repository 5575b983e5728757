package app.network.shark;

import app.jce.JceSender;

/** Holds the app's shark client, set once at start by SharkNetworkInitLambda. */
public class SharkNetworkManager {
    private static final SharkNetworkManager instance = new SharkNetworkManager();
    public volatile JceSender client;

    public static SharkNetworkManager getInstance() {
        return instance;
    }
}
