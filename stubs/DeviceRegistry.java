/*
 * Stand-in for the device registry server that MainActivity posts to; the real server can't be had
 * here. It listens on 127.0.0.1, takes POST /home/deviceIdRegister with the JSON body
 * {"deviceId": ..., "mobileNumber": ...} and keeps the registered devices in memory.
 *
 * Run beside the app:  java stubs/DeviceRegistry.java PORT
 * The tests start it on a free port (stubs/ is a test source root).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceRegistry {
  public static final String PATH = "/home/deviceIdRegister";

  private final HttpServer server;
  private final Map<String, String> devices = new ConcurrentHashMap<>();

  public DeviceRegistry(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(PATH, this::register);
    server.start();
  }

  /** The registry's address, for the system property device.registry.url. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
  }

  /** deviceId to mobileNumber of every registered device. */
  public Map<String, String> devices() {
    return devices;
  }

  public void stop() {
    server.stop(0);
  }

  private void register(HttpExchange exchange) throws IOException {
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String deviceId = field(body, "deviceId");
    String mobileNumber = field(body, "mobileNumber");
    if (devices.putIfAbsent(deviceId, mobileNumber) != null) {
      reply(exchange, 200, "Device Id already registered");
    } else {
      reply(exchange, 200, "Device Id added successfully");
    }
  }

  /** The string value of a top-level field of a flat JSON object, or "" when it is absent. */
  private static String field(String json, String name) {
    Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
    return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
  }

  private static void reply(HttpExchange exchange, int status, String text) throws IOException {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    DeviceRegistry registry = new DeviceRegistry(Integer.parseInt(args[0]));
    System.out.println("Device registry stand-in at " + registry.url());
  }
}
