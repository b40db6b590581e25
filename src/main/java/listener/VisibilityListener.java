package listener;

/**
 * Marker type of the visibility listener of VisibilityObservableImageView; the view casts it to
 * the dispatcher that carries the calendar field it marks.
 */
public interface VisibilityListener {
}
