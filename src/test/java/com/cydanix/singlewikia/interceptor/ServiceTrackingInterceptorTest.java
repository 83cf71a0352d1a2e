/*
 * Checks the interceptor that the application's onCreate installs on ApiClient's client. An error
 * answer from BackendStub is reported as exactly one error event carrying the status, URL,
 * response text, app name and version, while the caller still receives the full original response.
 * A 404 on the search path and a 401 from a second server are not reported.
 */
package com.cydanix.singlewikia.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydanix.api.ApiClient;
import com.cydanix.singlewikia.BackendTest;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class ServiceTrackingInterceptorTest extends BackendTest {

    /**
     * Uses ApiClient.client(), the client with the interceptor, not the plain one, so every
     * request here passes through it.
     */
    private Response get(final String url) throws IOException {
        return ApiClient.client().newCall(new Request.Builder().url(url).build()).execute();
    }

    @Test
    public void reportsAnErrorResponseAndHandsItOn() throws Exception {
        final String url = "http://localhost:" + backend.port() + "/missing";
        final Response response = get(url);
        assertEquals(404, response.code());
        assertEquals("text/plain; charset=utf-8", response.body().contentType().toString());
        // Reading the body after the interceptor saw it shows the body stays readable for the
        // caller.
        assertEquals("Error 404 for /missing", response.body().string());
        assertEquals(1, backend.errorEvents.size());
        for (final String part : new String[] {"\"status\":404", "\"url\":\"" + url + "\"",
            "\"response\":\"Error 404 for /missing\"", "\"appName\":\"animanga\"", "\"appVersion\":\"2.9.8\""}) {
            assertTrue(backend.errorEvents.get(0), backend.errorEvents.get(0).contains(part));
        }
    }

    @Test
    public void skipsANotFoundSearchAndAnUnauthorized() throws Exception {
        get("http://localhost:" + backend.port() + "/api/Search/List").close();
        // A separate server on a free port answers 401 with no body to every request.
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        server.start();
        get("http://localhost:" + server.getAddress().getPort() + "/").close();
        server.stop(0);
        // Reports go to BackendStub, so an empty list covers both requests.
        assertTrue(backend.errorEvents.isEmpty());
    }
}
