// Stand-in for a cookie-store library row, R8-named cookies.Cookie in the app's merged app.core2.ComponentAdapter; only the members it uses.
package cookies;

/** One stored cookie. */
public class Cookie {
    public long id;
    public String uri;
    public String name;
    public String value;
    public String comment;
    public String commentUrl;
    public boolean discard;
    public String domain;
    public long expiry;
    public String path;
    public String portList;
    public boolean secure;
    public int version;
}
