// Stand-in for http://pv.sohu.com/cityjson (the caller's address) and
// http://ip-api.com/json/<ip>?fields=... (where an address is), both answered from ip-locations.txt.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;

/**
 * Answers both lookups from the first row of ip-locations.txt whose address matches exactly; an
 * address with no row gets Unknown as its city or a fail body, both with status 200.
 */
final class IpLookup {
    // Rows: ip, country, region, city, lat, lon.
    private static final List<String[]> PLACES = StubServers.dataRows("ip-locations.txt");
    // Set by a test (StubServers.setCityJsonAnswer): the body cityjson sends instead of the address.
    static volatile String cityJsonAnswer;

    private IpLookup() {
    }

    static void cityJson(HttpExchange exchange) throws IOException {
        if (cityJsonAnswer != null) {
            StubServers.send(exchange, 200, "text/html; charset=utf-8", cityJsonAnswer);
            return;
        }
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        String[] place = find(ip);
        StubServers.send(exchange, 200, "application/javascript; charset=utf-8", String.format(
                "var returnCitySN = {\"cip\": \"%s\", \"cid\": \"00\", \"cname\": \"%s\"};",
                ip, place == null ? "Unknown" : place[3]));
    }

    static void ipApi(HttpExchange exchange) throws IOException {
        String ip = exchange.getRequestURI().getPath().substring("/json/".length());
        String[] place = find(ip);
        String body = place == null
                ? String.format("{\"status\":\"fail\",\"message\":\"invalid query\",\"query\":\"%s\"}", ip)
                : String.format("{\"status\":\"success\",\"country\":\"%s\",\"region\":\"%s\","
                        + "\"city\":\"%s\",\"lat\":%s,\"lon\":%s,\"query\":\"%s\"}",
                        place[1], place[2], place[3], place[4], place[5], ip);
        StubServers.send(exchange, 200, "application/json; charset=utf-8", body);
    }

    private static String[] find(String ip) {
        return PLACES.stream().filter(row -> row[0].equals(ip)).findFirst().orElse(null);
    }
}
