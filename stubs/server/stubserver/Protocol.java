// Stand-in for the app's server side of its protocol with native-lib: signed requests (X-Security-Auth =
// "ts|nonce|sign", sign = hex HMAC-SHA256(secret, ts + nonce + body)) and encrypted answers (Base64 of a 12-byte
// IV + AES-256-GCM under SHA-256(secret)), as Util/SecureDecryptor decrypts them.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Protocol {
    /** How far a request's time may be from the server's, in seconds. */
    static final long WINDOW = 300;

    /** Whether the request carries a valid, fresh, not yet seen signature over its body. */
    @SuppressWarnings("unchecked")
    static boolean verified(StubServer server, StubServer.Request request) throws Exception {
        String auth = request.header("X-Security-Auth");
        String[] parts = auth == null ? new String[0] : auth.split("\\|");
        if (parts.length != 3 || !parts[0].matches("\\d{1,12}")) {
            return false;
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(parts[0])) > WINDOW) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(server.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal((parts[0] + parts[1] + request.body).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : expected) {
            hex.append(String.format("%02x", b));
        }
        if (!MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.UTF_8), parts[2].getBytes(StandardCharsets.UTF_8))) {
            return false;
        }
        Set<String> nonces = (Set<String>) server.store.computeIfAbsent("nonces", k -> ConcurrentHashMap.newKeySet());
        return nonces.add(parts[1]);
    }

    static String encrypt(StubServer server, String plain) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(server.secret.getBytes(StandardCharsets.UTF_8));
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[12 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 12);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }
}
