// Stand-in for the media and image hosts: /media/<vod>-<episode>.wav, a short tone generated per episode, served with
// HTTP Range (206) for the player and media3 downloads (a collection line's link, ?from=<line>, redirects to it);
// /img/<name>.png, a small generated poster. The media go out at "speed" times their bitrate, so that playback
// takes time, as on a network.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Media {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    static void register(StubServer server, Catalog catalog) {
        server.route("/media/", request -> media(catalog, request));
        server.route("/img/", Media::image);
    }

    private static StubServer.Answer media(Catalog catalog, StubServer.Request request) {
        int[] episode = Catalog.episodeOf(request.path);
        if (episode == null || catalog.video(episode[0]) == null || episode[1] > catalog.video(episode[0]).getIntValue("episodes")) {
            return StubServer.Answer.status(404, "no such media");
        }
        if (request.params.containsKey("from")) {
            // a collection line's link: redirects to the file, as their CDN links do
            return StubServer.Answer.status(302, "found").header("Location", catalog.server.base + request.path);
        }
        JSONObject media = catalog.server.data.getJSONObject("media");
        int pace = media.getIntValue("rate") * 2 * media.getIntValue("speed");
        byte[] wav = wav(media.getIntValue("seconds"), media.getIntValue("rate"), 220 + 110 * episode[1] + 10 * (episode[0] % 10));
        String range = request.header("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range);
        if (!m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty()) {
            return StubServer.Answer.bytes(200, "audio/wav", wav).header("Accept-Ranges", "bytes").pace(pace);
        }
        int total = wav.length;
        int start = m.group(1).isEmpty() ? Math.max(0, total - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
        int end = m.group(1).isEmpty() || m.group(2).isEmpty() ? total - 1 : Math.min(total - 1, Integer.parseInt(m.group(2)));
        if (start >= total || end < start) {
            return StubServer.Answer.status(416, "range not satisfiable").header("Content-Range", "bytes */" + total);
        }
        return StubServer.Answer.bytes(206, "audio/wav", Arrays.copyOfRange(wav, start, end + 1))
                .header("Accept-Ranges", "bytes").header("Content-Range", "bytes " + start + "-" + end + "/" + total).pace(pace);
    }

    /** A mono 16-bit PCM WAV of a sine tone. */
    static byte[] wav(int seconds, int rate, int hertz) {
        int samples = seconds * rate;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return b.array();
    }

    /** A 60x90 poster (120x68 for "-slide"), its colour taken from the name. */
    private static StubServer.Answer image(StubServer.Request request) throws Exception {
        String name = request.path.substring("/img/".length());
        BufferedImage image = name.contains("-slide") ? new BufferedImage(120, 68, BufferedImage.TYPE_INT_RGB)
                : new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, y < image.getHeight() * 3 / 4 ? rgb : 0x202020);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return StubServer.Answer.bytes(200, "image/png", out.toByteArray());
    }
}
