package app.events;

/** The priority of a piece of work. */
public enum Priority {
  /**
   * Declaration order fixes ordinal(), so reordering changes ordinal-based comparisons.
   */
  DEFAULT,
  VERY_LOW,
  HIGHEST,
}
