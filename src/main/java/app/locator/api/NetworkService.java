package app.locator.api;

/** The EP framework's network service: the host hands it a network client. */
public interface NetworkService {
}
