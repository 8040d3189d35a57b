/*
 * Checks that every request form of HttpUtil reaches the stub server with its parameters, JSON
 * bodies and file parts intact, and that failures arrive as readable text. The helper call
 * registers an echo route that records each incoming request in seen, runs one request and blocks
 * until a callback fires, so the assertions after each call read that call's request.
 */
package com.calbelio.health.healthplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Each form of HttpUtil reaches the server as its callers expect; answers come on the main thread. */
public class HttpUtilTest extends AppTest {

    /**
     * Written by the echo route on each request and read only after call returns, so it always
     * describes the most recent request.
     */
    private StubServer.Request seen;

    /**
     * Both callbacks assert that they run on the main looper; a failure message is prefixed with
     * "failure:" so both outcomes come back as one comparable string.
     */
    private String call(java.util.function.Consumer<RequestListenter> request) {
        server().route("/test/echo", r -> {
            seen = r;
            return StubServer.ok();
        });
        // A one-element array so the anonymous listener can hand its result back to this method.
        final String[] answer = new String[1];
        request.accept(new RequestListenter() {
            @Override
            public void onSuccess(String json) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                answer[0] = json;
            }

            @Override
            public void onFailure(String msg) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                answer[0] = "failure:" + msg;
            }
        });
        // Waits until one of the callbacks has filled the slot.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Builds a mutable map holding exactly one entry.
     */
    private static Map<String, String> map(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void formsCarryTheirParameters() throws Exception {
        String url = server().baseUrl() + "/test/echo";
        // The space inside the value checks that encoding and decoding round-trip the GET
        // parameter unchanged.
        assertEquals(0, new JSONObject(call(l -> HttpUtil.requestGet(url, map("userId", "7 8"), l))).getInt("code"));
        assertEquals("GET", seen.method);
        assertEquals("7 8", seen.param("userId"));

        call(l -> HttpUtil.requestPost(url, map("mobileNo", "13912345678"), l));
        assertEquals("POST", seen.method);
        assertEquals("13912345678", seen.param("mobileNo"));

        call(l -> HttpUtil.requestPostJson(url, "{\"hikingStep\":12}", l));
        assertEquals(12, seen.json(null).get("hikingStep").getAsInt());

        call(l -> HttpUtil.requestPostJson(url, "evaluateStr", "{\"a\":1}", l));
        assertEquals(1, seen.json("evaluateStr").get("a").getAsInt());

        call(l -> HttpUtil.requestPostJson(url, map("data", "{}"), map("insuranceId", "5"), l));
        assertEquals("{}", seen.param("data"));
        assertEquals("5", seen.param("insuranceId"));

        File image = File.createTempFile("avatar", ".png");
        // The 0xff byte checks that byte values above 0x7f reach the server unchanged.
        Files.write(image.toPath(), new byte[]{1, 2, 3, (byte) 0xff});
        call(l -> HttpUtil.requestJsonFilePost(url, "{\"nickName\":\"阿达\"}", image, l));
        assertEquals("阿达", seen.json("json").get("nickName").getAsString());
        assertArrayEquals(new byte[]{1, 2, 3, (byte) 0xff}, seen.files.get("file"));

        call(l -> HttpUtil.requestupdateFilePost(url, map("userId", "9"), image, l));
        assertEquals("9", seen.param("userId"));
        assertEquals(4, seen.files.get("file").length);
    }

    @Test
    public void failuresReachOnFailureAsReadableText() {
        // An unrouted path gets a 404 answer, which arrives as the server message with the status
        // code in parentheses.
        assertEquals("failure:服务器异常(404)",
                call(l -> HttpUtil.requestGet(server().baseUrl() + "/no/such/path", null, l)));
        // Nothing listens on loopback port 1, so the connection fails and the network message is
        // reported instead.
        assertEquals("failure:网络异常", call(l -> HttpUtil.requestPost("http://127.0.0.1:1/x", null, l)));
    }
}
