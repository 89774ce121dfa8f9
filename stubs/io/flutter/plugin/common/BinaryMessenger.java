// Stand-in for Flutter's BinaryMessenger: no Dart runs here, so whoever plays Dart sends calls
// through it and reads what the app sent.
package io.flutter.plugin.common;

import java.util.*;

public class BinaryMessenger {
  final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
  /** What the app sent to Dart, each as "channel method". */
  public final List<String> sent = new ArrayList<>();

  /** Returns [success, value], [error, code, message], [notImplemented], or [] where none answered. */
  public List<Object> send(String channel, String method, Map<String, Object> arguments) {
    List<Object> reply = new ArrayList<>();
    MethodChannel.Result result = new MethodChannel.Result() {
      // A second reply is appended here, whereas Flutter throws IllegalStateException on it.
      public void success(Object value) { reply.addAll(Arrays.asList("success", value)); }
      public void error(String code, String message, Object details) { reply.addAll(Arrays.asList("error", code, message)); }
      public void notImplemented() { reply.add("notImplemented"); }
    };
    MethodChannel.MethodCallHandler handler = handlers.get(channel);
    try {
      if (handler != null) handler.onMethodCall(new MethodCall(method, arguments), result);
    } catch (RuntimeException e) {
      result.error("error", e.getMessage(), null);
    }
    return reply;
  }
}
