/*
 * Runs RetrofitClient.execute against the rule's server, with a Recorder as the callback. run()
 * waits until onFinish has been recorded, so each assert sees the full order of callbacks. A
 * success decodes into the builder's data class, or gives the raw body as a String when no class
 * is set. A refused login reports the server's message through onFail, and a stopped server still
 * ends with a fail and then finish.
 */
package com.dalmenix.ebuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.serviece.NetCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    @Rule public final ServerRule server = new ServerRule();

    /** Records the callbacks in order. */
    static class Recorder<T> implements NetCallBack<T> {
        /**
         * Entries are "success", "fail:" plus the message, and "finish", so a whole run can be
         * compared as one string.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Only onSuccess sets this; after a failure it stays null.
         */
        T data;

        @Override public void onSuccess(T t) { data = t; calls.add("success"); }
        @Override public void onFail(String message) { calls.add("fail:" + message); }
        @Override public void onFinish() { calls.add("finish"); }
    }

    private <T> Recorder<T> run(RetrofitClient.Builder builder) {
        Recorder<T> recorder = new Recorder<>();
        RetrofitClient.getInstance().execute(builder, recorder);
        // Both success and failure end with onFinish, so this wait covers either outcome.
        Wait.until(() -> recorder.calls.contains("finish"));
        return recorder;
    }

    @Test
    public void successDecodesDataAndFinishes() {
        Recorder<Map> login = run(new RetrofitClient.Builder().setType("BY_User_login")
                .addParam("name", "85512345678").addParam("pass", "secret1").setDataClass(Map.class));
        assertEquals("[success, finish]", login.calls.toString());
        assertEquals("Dara", login.data.get("nick"));
        // The decoded user reply has no password field.
        assertNull(login.data.get("password"));

        // Without setDataClass the Recorder is typed String and gets the raw JSON body, which
        // starts with '{'.
        Recorder<String> raw = run(RetrofitClient.Builder.create().setType("BY_User_login")
                .addParam("name", "85512345678").addParam("pass", "secret1"));
        assertEquals('{', raw.data.charAt(0));
    }

    @Test
    public void refusalAndServerDownFail() {
        Recorder<Map> wrong = run(new RetrofitClient.Builder().setType("BY_User_login")
                .addParam("name", "85512345678").addParam("pass", "nope").setDataClass(Map.class));
        assertEquals("[fail:wrong password, finish]", wrong.calls.toString());

        server.server.stop();
        Recorder<Map> down = run(new RetrofitClient.Builder().setType("BY_User_login").setDataClass(Map.class));
        // Exactly two calls: a fail with whatever message the connection error gives, and then
        // finish.
        assertEquals(2, down.calls.size());
        assertEquals("finish", down.calls.get(1));
    }
}
