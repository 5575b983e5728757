/*
 * Base for call objects that forward error and success replies to whatever SqlResult the subclass
 * returns from getDelegate. The delegate is looked up again on each reply.
 */
package galnerio.result;

public abstract class DelegatingResult extends CallAccessor {

    public abstract SqlResult getDelegate();

    @Override
    public void error(String errorCode, String errorMessage, Object data) {
        getDelegate().error(errorCode, errorMessage, data);
    }

    @Override
    public void success(Object results) {
        getDelegate().success(results);
    }

}
