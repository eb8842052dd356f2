/*
 * Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): an immutable
 * copy of the data at a location.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
  private final String key;
  private final Object value;

  DataSnapshot(String key, Object value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public Object getValue() {
    return Tree.toSdk(value);
  }

  public <T> T getValue(Class<T> type) {
    return Tree.convert(value, type);
  }

  public boolean exists() {
    return value != null;
  }

  public DataSnapshot child(String path) {
    String[] parts = Tree.split(path);
    return new DataSnapshot(parts[parts.length - 1], Tree.get(value, path));
  }

  /** The children in the database's order. */
  @SuppressWarnings("unchecked")
  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (value instanceof TreeMap) {
      for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) value).entrySet()) {
        children.add(new DataSnapshot(e.getKey(), e.getValue()));
      }
    }
    return children;
  }
}
