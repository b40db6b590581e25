package xb;

import va.m_2;

/** A plain name/value pair (the inlined HTTP client's BasicNameValuePair). */
public class b_2 implements m_2 {
    private final String name;
    private final String value;

    public b_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
