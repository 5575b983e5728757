/*
 * Event carrying one integer state for subscribers of the shared bus.
 */
package app.update2;

public class StateEvent {
    public int state = 0;

    public StateEvent(int state) {
        this.state = state;
    }


}
