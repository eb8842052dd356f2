/*
 * Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): the JSON tree
 * itself. A node is a TreeMap in the database's key order; a leaf is a String, Long, Double or
 * Boolean. A node with no children does not exist, as in the real database.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class Tree {
  private Tree() {}

  /** Keys that are 32-bit integers come first, in numeric order; then the others as strings. */
  static final Comparator<String> KEY_ORDER = (a, b) -> {
    Integer ia = asInt(a);
    Integer ib = asInt(b);
    if (ia != null && ib != null) return Integer.compare(ia, ib);
    if (ia != null) return -1;
    if (ib != null) return 1;
    return a.compareTo(b);
  };

  private static Integer asInt(String key) {
    try {
      return key.matches("-?[0-9]{1,10}") ? Integer.valueOf(key) : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  static String[] split(String path) {
    List<String> parts = new ArrayList<>();
    for (String p : path.split("/")) {
      if (!p.isEmpty()) parts.add(p);
    }
    return parts.toArray(new String[0]);
  }

  static String join(String base, String path) {
    return String.join("/", split(base + "/" + path));
  }

  /** Turns a value the app writes into the stored form: whole numbers become Long. */
  @SuppressWarnings("unchecked")
  static Object normalize(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long) {
      return value;
    }
    if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
      return ((Number) value).longValue();
    }
    if (value instanceof Double || value instanceof Float) {
      double d = ((Number) value).doubleValue();
      return d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15 ? (Object) (long) d : (Object) d;
    }
    if (value instanceof Map) {
      TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
      for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
        Object child = normalize(e.getValue());
        if (child != null) node.put(e.getKey(), child);
      }
      return node.isEmpty() ? null : node;
    }
    throw new DatabaseException("Failed to parse value of type " + value.getClass().getName());
  }

  @SuppressWarnings("unchecked")
  static Object copy(Object value) {
    if (!(value instanceof TreeMap)) return value;
    TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
    for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) value).entrySet()) {
      node.put(e.getKey(), copy(e.getValue()));
    }
    return node;
  }

  /** The value as the SDK hands it out: a node becomes a HashMap. */
  @SuppressWarnings("unchecked")
  static Object toSdk(Object value) {
    if (!(value instanceof TreeMap)) return value;
    Map<String, Object> map = new HashMap<>();
    for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) value).entrySet()) {
      map.put(e.getKey(), toSdk(e.getValue()));
    }
    return map;
  }

  static Object get(Object root, String path) {
    Object node = root;
    for (String part : split(path)) {
      if (!(node instanceof TreeMap)) return null;
      node = ((TreeMap<?, ?>) node).get(part);
    }
    return node;
  }

  /** Returns the new root after putting value (already normalized) at path; null deletes. */
  static Object set(Object root, String path, Object value) {
    return set(root, split(path), 0, value);
  }

  @SuppressWarnings("unchecked")
  private static Object set(Object node, String[] parts, int i, Object value) {
    if (i == parts.length) return value;
    TreeMap<String, Object> map =
        node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>(KEY_ORDER);
    Object child = set(map.get(parts[i]), parts, i + 1, value);
    if (child == null) {
      map.remove(parts[i]);
    } else {
      map.put(parts[i], child);
    }
    return map.isEmpty() ? null : map;
  }

  /** getValue(Class) for the plain types the app reads. */
  @SuppressWarnings("unchecked")
  static <T> T convert(Object value, Class<T> type) {
    Object v = toSdk(value);
    if (v == null || wrapper(type).isInstance(v)) return (T) v;
    if (v instanceof Number) {
      Number n = (Number) v;
      if (wrapper(type) == Long.class) return (T) Long.valueOf(n.longValue());
      if (wrapper(type) == Double.class) return (T) Double.valueOf(n.doubleValue());
      if (wrapper(type) == Integer.class) return (T) Integer.valueOf(n.intValue());
    }
    throw new DatabaseException(
        "Failed to convert value of type " + v.getClass().getName() + " to " + type.getSimpleName());
  }

  /** Kotlin's Boolean::class.java and the like are the primitive classes. */
  private static Class<?> wrapper(Class<?> type) {
    if (type == boolean.class) return Boolean.class;
    if (type == long.class) return Long.class;
    if (type == double.class) return Double.class;
    if (type == int.class) return Integer.class;
    return type;
  }

  // Push ids: 8 characters of the time in milliseconds, then 12 that count up within the same
  // millisecond, in an alphabet whose ASCII order is its numeric order, so ids sort by creation.
  private static final String PUSH_CHARS =
      "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
  private static final Random RANDOM = new Random();
  private static long lastPushTime;
  private static final int[] lastRandom = new int[12];

  static synchronized String pushId() {
    long now = System.currentTimeMillis();
    if (now <= lastPushTime) {
      now = lastPushTime;
      int i = 11;
      while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
      if (i >= 0) lastRandom[i]++;
    } else {
      for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
    }
    lastPushTime = now;
    char[] id = new char[20];
    long t = now;
    for (int i = 7; i >= 0; i--) {
      id[i] = PUSH_CHARS.charAt((int) (t % 64));
      t /= 64;
    }
    for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
    return new String(id);
  }
}
