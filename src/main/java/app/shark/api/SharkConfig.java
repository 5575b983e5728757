package app.shark.api;

import android.content.Context;

/**
 * Settings of one shark instance, filled by {@link app.network.shark.SharkClient} and read by
 * {@link app.shark.SharkImpl} and the parts it creates.
 */
public class SharkConfig {
    public int appId;
    public SharkLogger logger;
    public SharkEnvironment env;
    public Object netConfig;
    public boolean enabled = true;
    public boolean asyncEnabled = false;
    public int flavor;
    public String processName;
    public String sharkPkg;
    public int serverType;
    public boolean guidEnabled = true;
    public boolean tcpChannelEnabled = true;
    public String instanceName;
    public String name;
    public volatile boolean stopped = false;
    public Context context;
}
