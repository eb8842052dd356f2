/*
 * Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase).
 */
package com.google.firebase.database;

/**
 * Handler callbacks and Result values; success wraps the data, abort carries none.
 */
public class Transaction {
  private Transaction() {}

  public interface Handler {
    Result doTransaction(MutableData currentData);

    void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
  }

  public static class Result {
    final boolean success;
    final MutableData data;

    private Result(boolean success, MutableData data) {
      this.success = success;
      this.data = data;
    }
  }

  public static Result success(MutableData data) {
    return new Result(true, data);
  }

  public static Result abort() {
    return new Result(false, null);
  }
}
