package xyz.doikki.videoplayer.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class ExoMediaPlayerTest {

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        int n = 8000; // one second of 8 kHz mono 16-bit PCM
        ByteBuffer wav = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(n * 2);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // /site.wav is the same media, but only for requests from the site (its Referer)
            boolean refused = path.equals("/site.wav") && !"http://site/".equals(ex.getRequestHeaders().getFirst("Referer"));
            byte[] body = path.equals("/a.wav") || path.equals("/site.wav") ? wav.array() : "no media here".getBytes();
            ex.sendResponseHeaders(path.equals("/missing") ? 404 : refused ? 403 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Plays the path and returns the play states the view reported until it ended or failed. */
    private List<Integer> play(String path) throws Exception {
        return play(path, new HashMap<>());
    }

    /** Plays the path with these request headers; the play states as above. */
    private List<Integer> play(String path, Map<String, String> headers) throws Exception {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        List<Integer> states = new ArrayList<>();
        view.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                states.add(playState);
            }
        });
        view.setPlayerFactory(new ExoMediaPlayerFactory());
        view.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path, headers);
        view.start();
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end && !states.contains(5) && !states.contains(-1) && !states.contains(-2)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the players' loopers run on this clock
            Thread.sleep(10);
        }
        view.release();
        return states;
    }

    @Test
    public void mimeGuessesFallThroughToPlayback_otherwiseRetryFailedOrError() throws Exception {
        // HLS and DASH guesses fail on a WAV file; the MP4 (progressive) guess plays it to the end
        List<Integer> wav = play("/a.wav");
        assertTrue(wav.toString(), wav.indexOf(2) > 0 && wav.indexOf(3) > wav.indexOf(2) && wav.contains(5));
        // content no MIME guess can play: every retry fails, reported as the engine giving up
        assertEquals(Integer.valueOf(-2), last(play("/junk")));
        // an HTTP error is not retried
        assertEquals(Integer.valueOf(-1), last(play("/missing")));
    }

    @Test
    public void theSourcesRequestHeadersReachTheServer() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "http://site/");
        List<Integer> site = play("/site.wav", headers);
        assertTrue(site.toString(), site.contains(3) && site.contains(5));
    }

    private static Integer last(List<Integer> states) {
        return states.get(states.size() - 2); // the last one is idle, from the release
    }
}
