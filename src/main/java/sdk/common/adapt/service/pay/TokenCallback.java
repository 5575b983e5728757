package sdk.common.adapt.service.pay;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Result of a token request: code, message, the request's seq, and one bundle per token.
 */
public interface TokenCallback {
    void onResult(int code, String message, int seq, ArrayList<Bundle> tokens);
}
