/*
 * Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database is not
 * served here and its server can't be had). It keeps one in-memory JSON tree per database URL,
 * in this process, with only the members the app calls: references and queries, writes completing
 * through play-services Tasks, value listeners and transactions, all called back on the main
 * thread as the SDK does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
  private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

  private Object root;
  private final List<Registration> registrations = new ArrayList<>();

  private FirebaseDatabase() {}

  public static synchronized FirebaseDatabase getInstance(String url) {
    return INSTANCES.computeIfAbsent(url, u -> new FirebaseDatabase());
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, "");
  }

  public DatabaseReference getReference(String path) {
    return new DatabaseReference(this, Tree.join("", path));
  }

  static void onMain(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }

  synchronized Object read(String path) {
    return Tree.copy(Tree.get(root, path));
  }

  /** Applies every path → value together, then tells the listeners whose data changed. */
  void write(Map<String, Object> updates) {
    synchronized (this) {
      for (Map.Entry<String, Object> e : updates.entrySet()) {
        root = Tree.set(root, e.getKey(), Tree.normalize(e.getValue()));
      }
      for (Registration r : registrations) {
        onMain(() -> deliver(r));
      }
    }
  }

  synchronized void listen(Query query, ValueEventListener listener, boolean once) {
    Registration r = new Registration(query, listener, once);
    registrations.add(r);
    onMain(() -> deliver(r));
  }

  synchronized void unlisten(Query query, ValueEventListener listener) {
    registrations.removeIf(r -> {
      boolean match = r.listener == listener && r.query.sameAs(query);
      if (match) r.active = false;
      return match;
    });
  }

  private void deliver(Registration r) {
    Object now;
    synchronized (this) {
      if (!r.active) return;
      now = r.query.evaluate(read(r.query.path));
      if (r.delivered && Objects.equals(now, r.last)) return;
      r.delivered = true;
      r.last = now;
      if (r.once) {
        r.active = false;
        registrations.remove(r);
      }
    }
    r.listener.onDataChange(new DataSnapshot(r.query.key(), now));
  }

  private static final class Registration {
    final Query query;
    final ValueEventListener listener;
    final boolean once;
    boolean active = true;
    boolean delivered;
    Object last;

    Registration(Query query, ValueEventListener listener, boolean once) {
      this.query = query;
      this.listener = listener;
      this.once = once;
    }
  }
}
