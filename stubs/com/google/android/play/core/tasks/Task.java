// Stand-in for Play's Task. The stand-in store answers at once, so listeners are called when added,
// and it never fails.
package com.google.android.play.core.tasks;

public class Task<T> {
  private final T result;

  public Task(T result) { this.result = result; }

  public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
    listener.onSuccess(result);
    return this;
  }

  public Task<T> addOnFailureListener(OnFailureListener listener) { return this; }

  public interface OnFailureListener {
    void onFailure(Exception e);
  }

  public interface OnSuccessListener<T> {
    void onSuccess(T result);
  }
}
