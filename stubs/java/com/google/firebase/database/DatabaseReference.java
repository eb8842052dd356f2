/*
 * Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): a location
 * in the tree, with writes and transactions.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {
  DatabaseReference(FirebaseDatabase db, String path) {
    super(db, path, null, null);
  }

  public DatabaseReference child(String path) {
    return new DatabaseReference(db, Tree.join(this.path, path));
  }

  public DatabaseReference push() {
    return child(Tree.pushId());
  }

  public String getKey() {
    return key();
  }

  public Task<Void> setValue(Object value) {
    Map<String, Object> update = new HashMap<>();
    update.put(path, value);
    return write(update);
  }

  /** Keys may be paths below this location; a null value deletes. */
  public Task<Void> updateChildren(Map<String, Object> children) {
    Map<String, Object> updates = new HashMap<>();
    for (Map.Entry<String, Object> e : children.entrySet()) {
      updates.put(Tree.join(path, e.getKey()), e.getValue());
    }
    return write(updates);
  }

  public Task<Void> removeValue() {
    return setValue(null);
  }

  private Task<Void> write(Map<String, Object> updates) {
    TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    try {
      db.write(updates);
      source.setResult(null);
    } catch (DatabaseException e) {
      source.setException(e);
    }
    return source.getTask();
  }

  /**
   * Runs the handler on the current data and commits what it returns in the same step, so no
   * other write comes between; then reports whether it committed.
   */
  public void runTransaction(Transaction.Handler handler) {
    FirebaseDatabase.onMain(() -> {
      synchronized (db) {
        MutableData data = new MutableData(db.read(path));
        Transaction.Result result;
        try {
          result = handler.doTransaction(data);
        } catch (RuntimeException e) {
          handler.onComplete(DatabaseError.fromException(e), false, new DataSnapshot(key(), db.read(path)));
          return;
        }
        if (result.success) {
          Map<String, Object> update = new HashMap<>();
          update.put(path, result.data.getValue());
          db.write(update);
        }
        handler.onComplete(null, result.success, new DataSnapshot(key(), db.read(path)));
      }
    });
  }
}
