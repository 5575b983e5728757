// Stand-in for the QQ open SDK's OpenAPI request listener (com.tencent.tauth); it gets the response.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IRequestListener {
    void onComplete(JSONObject response);
}
