package app.shark.api;

/** Extra data a caller may attach to a request; no caller attaches any. */
public class RequestExtra {
}
