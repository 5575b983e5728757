package app.shark.api;

/** Handle of a submitted request; {@link app.shark.SharkImpl#submitRequest} hands out a weak reference to it. */
public class SharkTask {
}
