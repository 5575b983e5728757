package app.bridge.impl;

import app.locator.api.NetworkService;
import app.jce.JceSender;

/** The one network service of the EP framework, holding the client the host registered. */
public final class NetworkServiceProxy implements NetworkService {
    public static volatile NetworkServiceProxy instance;
    public static final Object lock = new Object();
    public JceSender client;
}
