/*
 * Serves as an OkHttp callback that reports transport failures to an optional IOException consumer
 * and delivers the whole response body as text to an optional string consumer.
 */
package app.network

import androidx.core.util.Consumer
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PostCallback(private val failure: Consumer<IOException>?, private val success: Consumer<String>?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        failure?.accept(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (success != null) {
            var body: String? = ""
            if(response.body()!=null) {
                body = response.body()?.string()
            }
            // A null body string is replaced by the literal "body is null", and a response without
            // a body object yields the empty default.
            success.accept(if (body == null) "body is null" else body as String)
        } else {
            // With no success consumer the body is never read, so the response is closed here.
            response.close()
        }
    }
}
