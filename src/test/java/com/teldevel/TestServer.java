package com.teldevel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/**
 * The app server for a test (a JUnit rule), at the address of the server_url setting: each path
 * answers what the test put for it, any other path a 404.
 */
public class TestServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8099);
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public TestServer answer(String path, String json) {
        return answer(path, new MockResponse().setBody(json));
    }

    public TestServer answer(String path, MockResponse response) {
        answers.put("/public/" + path, response);
        return this;
    }

    /** A server video in the list form that the app reads. */
    public static String video(int id, String title, String category, String views, int videoOfDay) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"category_name\":\"" + category
                + "\",\"language_name\":\"English\",\"language_id\":1,\"path\":\"/media/videos/" + id
                + ".mp4\",\"thumbnail\":\"/media/thumbs/" + id + ".png\",\"size\":\"1 MB\",\"view\":\"" + views
                + "\",\"video_of_day\":" + videoOfDay + "}";
    }

    /** A successful answer with the given items under data. */
    public static String list(String... items) {
        return "{\"status\":true,\"message\":\"\",\"data\":[" + String.join(",", items) + "]}";
    }

    /** Each test has its own storage root, which FileProvider would otherwise keep from the first. */
    public static void forgetStorageRoot() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Lays the list out on a tall screen, so that every row is there. */
    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Lays the list out and taps the row at the position, as a finger would. */
    public static void tap(RecyclerView list, int position) {
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
