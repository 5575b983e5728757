// Stand-in for the Tencent COS servers: objects are files under the folder the system property
// cos.root names (default: <java.io.tmpdir>/cos), served over HTTP on 127.0.0.1 (port: cos.port, default any free one).
package com.tencent.cos.xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CosStore {
    private static final Pattern SIGN_TIME = Pattern.compile("q-sign-time=\\d+(?:;|%3B)(\\d+)");
    private static final ExecutorService CLIENTS = Executors.newCachedThreadPool(CosStore::daemon);
    private static ServerSocket server;

    private CosStore() {
    }

    public static File root() {
        return new File(System.getProperty("cos.root", new File(System.getProperty("java.io.tmpdir"), "cos").getPath()));
    }

    /** The file that holds object {@code key} of {@code bucket}. */
    public static File file(String bucket, String key) {
        return new File(new File(root(), bucket), strip(key));
    }

    /** The object's URL on the local server (its access URL; a presigned URL adds the sign). */
    public static String url(String bucket, String key) {
        return baseUrl() + bucket + "/" + strip(key);
    }

    /** {@code http://127.0.0.1:<port>/}; the server starts on first use. */
    public static synchronized String baseUrl() {
        if (server == null) {
            try {
                server = new ServerSocket(Integer.getInteger("cos.port", 0), 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException("COS stand-in: cannot listen", e);
            }
            ServerSocket listening = server;
            daemon(() -> {
                while (true) {
                    try {
                        Socket socket = listening.accept();
                        CLIENTS.execute(() -> serve(socket));
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
        }
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    public static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "cos-stand-in");
        thread.setDaemon(true);
        return thread;
    }

    private static String strip(String key) {
        return key.startsWith("/") ? key.substring(1) : key;
    }

    /** Answers one GET with the stored bytes: 404 when there is no such object, 403 past the sign's end time. */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] requestLine = String.valueOf(reader.readLine()).split(" ");
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                // headers are read and not used
            }
            OutputStream out = s.getOutputStream();
            URI uri;
            try {
                uri = URI.create(requestLine[1]);
            } catch (RuntimeException e) {
                out.write(head("400 Bad Request", 0));
                return;
            }
            File file = new File(root(), uri.getPath());
            Matcher signTime = SIGN_TIME.matcher(String.valueOf(uri.getRawQuery()));
            if (signTime.find() && System.currentTimeMillis() / 1000 > Long.parseLong(signTime.group(1))) {
                out.write(head("403 Forbidden", 0));
            } else if (!file.isFile()) {
                out.write(head("404 Not Found", 0));
            } else {
                out.write(head("200 OK", file.length()));
                Files.copy(file.toPath(), out);
            }
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static byte[] head(String status, long length) {
        return ("HTTP/1.1 " + status + "\r\nContent-Type: application/octet-stream\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
    }
}
