/*
 * Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase).
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
  public DatabaseException(String message) {
    super(message);
  }
}
