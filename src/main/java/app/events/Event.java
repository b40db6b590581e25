/*
 * An immutable pairing of a non-null payload with a priority, compared and hashed on both fields.
 */
package app.events;

/** An event carrying a payload and a priority. */
public final class Event {
  public final Object payload;

  public final Priority priority;

  public Event(Object payload, Priority priority) {
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    this.priority = priority;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event that = (Event) o;
      return payload.equals(that.payload) && priority.equals(that.priority);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts from 1000003 squared, which wraps in int arithmetic. It then XORs in the payload
    // hash, multiplies by 1000003 again and XORs in the priority hash, so both fields affect the
    // result as equals requires.
    int h = (1000003 * 1000003 ^ payload.hashCode()) * 1000003;
    return priority.hashCode() ^ h;
  }

  @Override
  public final String toString() {
    return "Event{code=null, payload=" + payload + ", priority=" + priority + "}";
  }
}
