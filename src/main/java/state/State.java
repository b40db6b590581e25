package state;

/** A state value handed through a {@link StateMapper}. */
public interface State {
}
