/*
 * Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase). The codes
 * are the SDK's; the in-memory tree itself only fails when a transaction handler throws.
 */
package com.google.firebase.database;

public class DatabaseError {
  public static final int DISCONNECTED = -4;
  public static final int PERMISSION_DENIED = -3;
  public static final int UNAVAILABLE = -10;
  public static final int USER_CODE_EXCEPTION = -11;
  public static final int NETWORK_ERROR = -24;

  private final int code;
  private final String message;

  private DatabaseError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  static DatabaseError fromException(Throwable e) {
    return new DatabaseError(USER_CODE_EXCEPTION, "User code called from the Firebase Database runloop threw an exception:\n" + e);
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public DatabaseException toException() {
    return new DatabaseException("Firebase Database error: " + message);
  }
}
