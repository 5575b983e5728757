/*
 * Interface constant startValue, fixed at 0 through beginValue() when the interface initializes.
 */
package app.start.state;

public interface StartState {
    int startValue  = beginValue() ;
    static int beginValue() {
        return 0;
    }
}
