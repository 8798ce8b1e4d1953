// Stand-in for https://sub.example/api/v1/client/subscribe?token=... (the server list) and for
// the VPN servers it lists: local TCP ports that accept and close, except rows marked "no".
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

final class Subscription {
    // Rows: name, remark (ps), port, vip, listening.
    private static final List<String[]> SERVERS = StubServers.dataRows("subscription-servers.txt");

    private Subscription() {
    }

    static void subscribe(HttpExchange exchange) throws IOException {
        String links = SERVERS.stream()
                .map(row -> "vmess://" + base64(String.format(
                        "{\"ps\":\"%s\",\"add\":\"%s\",\"port\":%s,\"name\":\"%s\",\"vip\":\"%s\"}",
                        row[1], StubServers.HOST, row[2], row[0], row[3])))
                .collect(Collectors.joining("\n"));
        StubServers.send(exchange, 200, "text/plain; charset=utf-8", base64(links));
    }

    static void openListeners() {
        for (String[] row : SERVERS) {
            if (!row[4].equals("yes")) {
                continue;
            }
            try {
                ServerSocket socket = new ServerSocket(Integer.parseInt(row[2]), 50,
                        InetAddress.getByName(StubServers.HOST));
                Thread acceptor = new Thread(() -> {
                    while (true) {
                        try {
                            socket.accept().close(); // accepted and closed: enough for a ping
                        } catch (IOException e) {
                            return;
                        }
                    }
                }, "stub-server-" + row[0]);
                acceptor.setDaemon(true);
                acceptor.start();
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on port " + row[2], e);
            }
        }
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
