package va;

/** A name/value pair of a request's query (the inlined HTTP client's NameValuePair). */
public interface m_2 {
    String getName();

    String getValue();
}
