package eplb

import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.common.adapt.service.RequestService
import service.ServiceLocator
import java.util.concurrent.LinkedBlockingQueue

/**
 * A luban call of the EP SDK (RequestService) as the start registers it: LubanClient sends it as
 * command 4820, a POST stores its JSON body at the server and a later GET of the same function
 * answers it as JSON.
 */
@RunWith(RobolectricTestRunner::class)
class LubanClientTest {
    @Test
    fun aPostedValueIsAnsweredToTheNextGet() {
        AppFromStart.freshInstall()
        AppFromStart.agree()
        val requests = ServiceLocator.get(RequestService::class.java)
        val results = LinkedBlockingQueue<Pair<Int, JSONObject>>()

        requests.sendRequest("teamgallery", "album_setting", JSONObject().put("sort", "date"), "POST", 3000) { code, response -> results.add(code to response) }
        waitFor("the post") { results.isNotEmpty() }
        assertEquals(0, results.take().first)
        requests.sendRequest("teamgallery", "album_setting", null, "GET", 3000) { code, response -> results.add(code to response) }
        waitFor("the get") { results.isNotEmpty() }
        val (code, response) = results.take()
        assertEquals(0, code)
        assertEquals("date", response.getJSONObject("data").getString("sort"))
    }
}
