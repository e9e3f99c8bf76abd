// Stand-in for the mail server the feedback mail goes to: an SMTP listener (subethasmtp) on loopback. Its port is the
// setting video.smtp.port (taken if set, else a free port, then set), its host video.smtp.host; MailSender reads both.
// Each received message is stored under "mail" as {from, to, data}.
package stubserver;

import org.subethamail.smtp.helper.SimpleMessageListener;
import org.subethamail.smtp.helper.SimpleMessageListenerAdapter;
import org.subethamail.smtp.server.SMTPServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Mail {
    public static final String PORT = "video.smtp.port";
    public static final String HOST = "video.smtp.host";

    static void start(StubServer server) throws IOException {
        int port = Integer.getInteger(PORT, 0);
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        }
        SMTPServer smtp = new SMTPServer(new SimpleMessageListenerAdapter(new SimpleMessageListener() {
            @Override
            public boolean accept(String from, String recipient) {
                return true;
            }

            @Override
            public void deliver(String from, String recipient, InputStream data) throws IOException {
                Map<String, String> mail = new LinkedHashMap<>();
                mail.put("from", from);
                mail.put("to", recipient);
                mail.put("data", new String(data.readAllBytes(), StandardCharsets.UTF_8));
                server.list("mail").add(mail);
            }
        }));
        smtp.setBindAddress(InetAddress.getLoopbackAddress());
        smtp.setPort(port);
        smtp.start();
        System.setProperty(HOST, InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty(PORT, String.valueOf(port));
    }
}
