/*
 * Checks two IUtil helpers: turning user text into a URL, and probing whether a URL answers with a
 * page. The probe is tested against a PageServer on a loopback port.
 */
package org.valnetra.api.nativeswing.browser;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.URL;
import org.junit.Test;

public class IUtilTest {

    @Test
    public void getURLFromStringAddsProtocolOnlyWhenNeeded() {
        assertEquals("https://example.org/a?b=1",
                IUtil.getURLFromString("https://example.org/a?b=1").toString());
        assertEquals("http://127.0.0.1:8080/page.html",
                IUtil.getURLFromString("127.0.0.1:8080/page.html").toString());
        // A non-numeric port cannot form a URL, so the helper returns null instead of throwing.
        assertNull(IUtil.getURLFromString("localhost:abc/x"));
    }

    @Test
    public void isInternetReachableOnlyForAFetchedPage() throws Exception {
        HttpServer server = PageServer.start();
        try {
            String base = "http://" + PageServer.base(server);
            assertTrue(IUtil.isInternetReachable(new URL(base + "/page.html")));
            assertFalse(IUtil.isInternetReachable(new URL(base + "/missing")));
            // .invalid is a reserved top-level domain whose names never resolve, so the lookup
            // fails.
            assertFalse(IUtil.isInternetReachable(new URL("http://nowhere.invalid/")));
        } finally {
            server.stop(0);
        }
    }
}
