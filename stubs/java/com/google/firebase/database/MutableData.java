/*
 * Part of the stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): the data a
 * transaction handler reads and changes; a child writes through to the whole.
 */
package com.google.firebase.database;

public class MutableData {
  private final Object[] holder;
  private final String path;

  MutableData(Object value) {
    this(new Object[] {value}, "");
  }

  private MutableData(Object[] holder, String path) {
    this.holder = holder;
    this.path = path;
  }

  public MutableData child(String path) {
    return new MutableData(holder, Tree.join(this.path, path));
  }

  public Object getValue() {
    return Tree.toSdk(Tree.get(holder[0], path));
  }

  public <T> T getValue(Class<T> type) {
    return Tree.convert(Tree.get(holder[0], path), type);
  }

  public void setValue(Object value) {
    holder[0] = Tree.set(holder[0], path, Tree.normalize(value));
  }
}
