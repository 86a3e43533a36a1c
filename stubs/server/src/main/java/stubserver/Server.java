/*
 * Replacement for the lottery platform, community and upload servers, which can't be had: one
 * HTTP server on 127.0.0.1 and the port given (0: a free one), its three parts keeping their state
 * in memory.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class Server {
    private final HttpServer http;

    public Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/community/", new stubserver.community.CommunityService());
        http.createContext("/upload/", new UploadService());
        http.createContext("/", new stubserver.lottery.LotteryPlatform());
    }

    public Server start() {
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("listening on http://127.0.0.1:" + server.port() + "/");
    }
}
