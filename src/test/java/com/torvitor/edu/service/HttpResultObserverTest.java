/*
 * Checks how HttpResultObserver routes a reply envelope or a transport error to its callbacks.
 * Each helper builds a fresh Recorder and feeds it one envelope through onNext or one throwable
 * through onError. It then returns the tag that the chosen callback left in route, so each
 * assertion compares one expected route.
 */
package com.torvitor.edu.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.junit.Test;

public class HttpResultObserverTest {

    /** Records which callback the envelope or error was routed to. */
    static class Recorder extends HttpResultObserver<String> {
        /**
         * Stays null if no overridden callback runs; each callback overwrites it, so it holds only
         * the last route taken.
         */
        String route;

        @Override public void onSuccess(String data, String message) { route = "success:" + data; }
        /**
         * The tag keeps both code and message, so a test sees that both were passed on unchanged;
         * code 500 with its message gives "local:500:" followed by that message.
         */
        @Override public void _onErrorLocal(Throwable e, String message, int code) { route = "local:" + code + ":" + message; }
        @Override public void _onError(Throwable e) { route = "error:" + e.getMessage(); }
        @Override public void _onLoginOut(Throwable e, String message, int code) { route = "logout:" + code; }
    }

    /**
     * Sets the envelope fields directly and sends it through onNext; data may be null, as it is
     * for the failure codes below.
     */
    private static String route(int code, String message, String data) {
        HttpResult<String> result = new HttpResult<>();
        result.code = code;
        result.message = message;
        result.data = data;
        Recorder recorder = new Recorder();
        recorder.onNext(result);
        return recorder.route;
    }

    private static String error(Throwable e) {
        Recorder recorder = new Recorder();
        recorder.onError(e);
        return recorder.route;
    }

    @Test
    public void envelopeCodesPickTheCallback() {
        // Only code 200 is expected to reach onSuccess; 414 is expected at the logout callback,
        // and other codes such as 500 at the local error callback together with their message.
        assertEquals("success:ok", route(200, "", "ok"));
        assertEquals("logout:414", route(414, "请重新登录", null));
        assertEquals("local:500:密码错误", route(500, "密码错误", null));
        // a reply without a code field leaves it at 0: a local error, not a success
        assertEquals("local:0:null", route(0, null, null));
    }

    @Test
    public void transportFailuresGetTheirMessages() {
        // The throwable that reaches _onError carries a fixed text for each exception type, not
        // the original message ("bad" is not expected); a type not listed, such as
        // IllegalStateException, gets the generic text.
        assertEquals("error:网络连接异常，请稍后再试~", error(new SocketTimeoutException()));
        assertEquals("error:网络不可用，请稍后再试~", error(new ConnectException()));
        assertEquals("error:解析失败~", error(new JsonSyntaxException("bad")));
        assertEquals("error:未知错误~", error(new IllegalStateException()));
    }
}
