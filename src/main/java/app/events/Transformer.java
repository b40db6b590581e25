package app.events;

/** Transforms an object into another representation. */
public interface Transformer {
  /**
   * The result may have a different type from the input.
   */
  Object apply(Object input);
}
