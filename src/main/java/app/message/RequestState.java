/*
 * Extends BaseRequest with an error text, an enabled flag that starts true and a loading flag that
 * starts false.
 */
package app.message;

import app.core.AppContext;
import app.request.BaseRequest;

public class RequestState extends BaseRequest {

    public String errorMessage = "";
    public boolean enabled = true;
    public boolean loading = false;

    public RequestState(AppContext appContext) {
        super(appContext);
    }
}
