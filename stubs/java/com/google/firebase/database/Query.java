/*
 * Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): a location,
 * optionally narrowed to the children whose given child equals a value.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
  final FirebaseDatabase db;
  final String path;
  private final String orderBy;
  private final Object equalTo;

  Query(FirebaseDatabase db, String path, String orderBy, Object equalTo) {
    this.db = db;
    this.path = path;
    this.orderBy = orderBy;
    this.equalTo = equalTo;
  }

  public Query orderByChild(String child) {
    return new Query(db, path, Tree.join("", child), equalTo);
  }

  public Query equalTo(String value) {
    return new Query(db, path, orderBy, value);
  }

  public Task<DataSnapshot> get() {
    TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
    source.setResult(new DataSnapshot(key(), evaluate(db.read(path))));
    return source.getTask();
  }

  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    db.listen(this, listener, false);
    return listener;
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    db.listen(this, listener, true);
  }

  public void removeEventListener(ValueEventListener listener) {
    db.unlisten(this, listener);
  }

  String key() {
    String[] parts = Tree.split(path);
    return parts.length == 0 ? null : parts[parts.length - 1];
  }

  boolean sameAs(Query other) {
    return db == other.db && path.equals(other.path) && Objects.equals(orderBy, other.orderBy)
        && Objects.equals(equalTo, other.equalTo);
  }

  /** The query's view of the value at its location. */
  @SuppressWarnings("unchecked")
  Object evaluate(Object value) {
    if (orderBy == null) return value;
    if (!(value instanceof TreeMap)) return null;
    // Matches stay sorted by key, not by the child's value as the SDK's orderByChild sorts them.
    // With equalTo set, all matches share one value, so only orderByChild used alone gives a
    // different order here.
    TreeMap<String, Object> matches = new TreeMap<>(Tree.KEY_ORDER);
    for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) value).entrySet()) {
      if (equalTo == null || equalTo.equals(Tree.get(e.getValue(), orderBy))) {
        matches.put(e.getKey(), e.getValue());
      }
    }
    return matches.isEmpty() ? null : matches;
  }
}
