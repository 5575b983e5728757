package app.shark.api;

/** The session key of the key exchange: its type, the random key and the session id the server gave. */
public class SharkSecret {
    public int type;
    public String randomKey;
    public String sessionId;
}
