package com.cyvevex.pay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvevex.pay.helper.ADJson;
import com.cyvevex.server.StubServer;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the server stand-in on the port of Config.BASE_URL once per JVM, and talks to it over HTTP
 * for test set-up: operator endpoints, sign-up.
 */
public class TestServer {
    private static StubServer server;
    private static final OkHttpClient client = new OkHttpClient();
    private static final AtomicInteger users = new AtomicInteger();

    /**
     * Starts the server once. Null when another class loader of this JVM already started it.
     */
    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(URI.create(Config.BASE_URL).getPort());
            } catch (BindException e) {
                return null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return server;
    }

    /**
     * Runs with the server stopped, then starts a new one.
     */
    public static synchronized void offline(Runnable run) {
        get().stop();
        server = null;
        try {
            run.run();
        } finally {
            get();
        }
    }

    /**
     * The app's Application with the server started first, so that Global's settings fetch
     * reaches it: @Config(application = TestServer.App.class).
     */
    public static class App extends Global {
        @Override
        public void onCreate() {
            get();
            super.onCreate();
        }
    }

    /**
     * Idles the main looper until done, for at most 30 s.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("No answer within 30 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Posts the form (name, value, ...) to the path under Config.BASE_URL, with the token as
     * bearer when one is given, and returns the answer's body.
     */
    public static String post(String path, String token, String... pairs) {
        get();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2)
            form.add(pairs[i], pairs[i + 1]);
        Request.Builder request = new Request.Builder().url(Config.BASE_URL + path).post(form.build());
        if (token != null)
            request.addHeader("Authorization", "Bearer " + token);
        try (Response response = client.newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String newEmail() {
        return "user" + users.incrementAndGet() + "." + System.nanoTime() + "@mail.example";
    }

    /**
     * The text of the last mail the server sent to email.
     */
    public static String lastMail(String email) {
        return ADJson.getInstance().getString(post("/operator/mail?to=" + email, null), "message", "");
    }

    /**
     * Registers a new user with password "secret1", verifies the email with the code that
     * authenticate mails when asked, and stores token and user id in Local. Returns the email.
     */
    public static String signUp(Context context, boolean verify) {
        String email = newEmail();
        String answer = post("/api/user/register", null, "name", "Test User", "email", email, "password", "secret1");
        String token = ADJson.getInstance().getString(answer, "token", "");
        if (verify) {
            post("/api/user/authenticate", token);
            post("/api/user/email/verify", token, "code", lastMail(email).replaceAll("\\D", ""));
        }
        Local.getInstance().setToken(context, token);
        Local.getInstance().setUserId(context, ADJson.getInstance().getString(answer, "user_id", ""));
        return email;
    }

    /**
     * Credits the user through the offerwall postback.
     */
    public static void credit(Context context, double credits) {
        post("/operator/postback", null, "user_id", Local.getInstance().getUserId(context), "credits", String.valueOf(credits));
    }
}
