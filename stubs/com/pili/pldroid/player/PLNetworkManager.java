package com.pili.pldroid.player;

import android.content.Context;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PLDroid player's PLNetworkManager: the DNS cache service. The stand-in resolves
 * nothing ahead; it keeps the hosts it was given while the service runs.
 */
public class PLNetworkManager {
    private static final PLNetworkManager INSTANCE = new PLNetworkManager();
    private final Map<Context, String[]> hosts = new HashMap<Context, String[]>();

    public static PLNetworkManager getInstance() {
        return INSTANCE;
    }

    /** Throws for a host name that is not a valid name. */
    public void startDnsCacheService(Context context, String[] hostNames) throws UnknownHostException {
        for (String host : hostNames) {
            if (host == null || host.equals("") || host.contains(" ")) {
                throw new UnknownHostException(host);
            }
        }
        hosts.put(context, hostNames);
    }

    public void stopDnsCacheService(Context context) {
        hosts.remove(context);
    }
}
