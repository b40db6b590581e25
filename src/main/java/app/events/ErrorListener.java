/*
 * Callback interface with a single method that receives an Exception.
 */
package app.events;

public interface ErrorListener {
  public void onError(Exception e);
}
