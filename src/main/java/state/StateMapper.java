package state;

/** Maps one state to the next. */
public interface StateMapper {
    /**
     * Returns the state that follows the given one.
     */
    State map(State nextState);
}
