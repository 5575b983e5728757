package app.network.shark;

/**
 * Where the backend is: the system property backend.address ("host:port", default
 * 127.0.0.1:18600) serves both the shark channel (TCP frames and HTTP posts) and the HTTP API;
 * backend.publicKey and backend.keyId name the server's SM2 key for the key exchange.
 */
public final class BackendSetting {
    public static String address() {
        return System.getProperty("backend.address", "127.0.0.1:18600");
    }

    public static String httpUrl() {
        return "http://" + address();
    }

    public static String apiBaseUrl() {
        return httpUrl() + "/api/public/teamvision/";
    }

    public static String publicKey(String fallback) {
        return System.getProperty("backend.publicKey", fallback);
    }

    public static String keyId(String fallback) {
        return System.getProperty("backend.keyId", fallback);
    }
}
