/*
 * Sends real CustomJsonRequests through a Volley queue to a JDK HttpServer on the loopback
 * address, which records each exchange and answers with the status and body the test last set. Two
 * blocking queues join the threads: the server's handler puts what it received in received, and
 * the request's listeners put the answer string or the VolleyError in delivered. send() blocks on
 * delivered, so by the time it returns the exchange is already recorded and received.take() does
 * not wait. JUnit makes a new instance for each test, so every field starts fresh.
 */
package com.raldadex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Every server call of the screens goes through this request: it must carry the app's headers
 * and body, and hand the answer, or the failure with its status, to HttpClient's listeners.
 * The server here is a local one on the loopback address.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomJsonRequestTest {

    /** HttpClient.HEAD_JSON, the head mode of most calls. */
    private static final int HEAD_JSON = 1;

    private HttpServer server;
    private RequestQueue queue;
    /**
     * Capacity 4 while each test sends one request; add() would throw IllegalStateException only
     * once four records were left untaken.
     */
    private final BlockingQueue<HttpExchangeRecord> received = new ArrayBlockingQueue<HttpExchangeRecord>(4);
    private final BlockingQueue<Object> delivered = new ArrayBlockingQueue<Object>(4);
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile; each
     * test starts at 200 and "".
     */
    private volatile int status = 200;
    private volatile String answer = "";

    private static class HttpExchangeRecord {
        String method;
        com.sun.net.httpserver.Headers headers;
        String body;
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                HttpExchangeRecord record = new HttpExchangeRecord();
                record.method = exchange.getRequestMethod();
                record.headers = exchange.getRequestHeaders();
                record.body = read(exchange.getRequestBody());
                received.add(record);
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                // The length given is that of the UTF-8 bytes, not of the string: "台北" is 2 chars
                // but 6 bytes, so a char count would cut the body short. A 401 is still sent with
                // its body.
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // One network thread, and a delivery that runs each listener at once on that thread
        // instead of posting it to a main looper that nothing idles here.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1,
                new ExecutorDelivery(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        command.run();
                    }
                }));
        queue.start();
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        queue.stop();
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads until read() returns -1 at the end of the stream; with a 1024-byte buffer it never
        // returns 0.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private String url() {
        // The handler registered on "/" answers any path alike, so this path only shows in the
        // request line.
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/api/v2/houses";
    }

    private Response.Listener<String> answers() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                delivered.add(response);
            }
        };
    }

    private Response.ErrorListener errors() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                delivered.add(error);
            }
        };
    }

    private Object send(CustomJsonRequest request) throws InterruptedException {
        // As the application sets it: one try, no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        queue.add(request);
        // Waits up to 10 s; null means that neither listener ran, and the assertion fails with
        // "nothing was delivered".
        Object result = delivered.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing was delivered", result);
        return result;
    }

    @Test
    public void getCarriesTheHeadersAndDeliversTheAnswer() throws Exception {
        answer = "{\"status\":\"success\",\"city\":\"台北\"}";
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("LOCALE", "zh-TW");

        Object result = send(new CustomJsonRequest(Request.Method.GET, url(), HEAD_JSON, header,
                answers(), errors()));

        assertEquals(answer, result);
        HttpExchangeRecord record = received.take();
        assertEquals("GET", record.method);
        // Headers the request adds by itself, checked even though the caller gave only LOCALE.
        assertEquals("application/json, application/vnd.raldadex.v2", record.headers.getFirst("Accept"));
        assertEquals("fishapp_android", record.headers.getFirst("Device-Type"));
        // The caller's header replaces the app's default of the same name.
        assertEquals("zh-TW", record.headers.getFirst("LOCALE"));
    }

    @Test
    public void postSendsTheJsonBodyOnce() throws Exception {
        answer = "{\"status\":\"success\"}";
        String json = "{\"nickname\":\"小明\"}";

        Object result = send(new CustomJsonRequest(Request.Method.POST, url(), HEAD_JSON, json,
                answers(), errors()));

        assertEquals(answer, result);
        HttpExchangeRecord record = received.take();
        assertEquals("POST", record.method);
        assertEquals(json, record.body);
        // Exactly one Content-Type value: the body's type and a header of the same name must not
        // both be sent.
        assertEquals(1, record.headers.get("Content-Type").size());
        assertEquals("application/json, application/vnd.raldadex.v2", record.headers.getFirst("Content-Type"));
    }

    @Test
    public void aFailureReachesTheErrorListenerWithStatusAndBody() throws Exception {
        status = 401;
        answer = "{\"error\":\"login required\"}";

        // The cast picks the constructor overload that takes a header map, here none.
        Object result = send(new CustomJsonRequest(Request.Method.DELETE, url(), HEAD_JSON,
                (HashMap<String, String>) null, answers(), errors()));

        VolleyError error = (VolleyError) result;
        // The error carries the server's response, so both status 401 and the JSON body reach the
        // error listener.
        assertNotNull(error.networkResponse);
        assertEquals(401, error.networkResponse.statusCode);
        assertEquals(answer, new String(error.networkResponse.data, StandardCharsets.UTF_8));
    }
}
