package cb;

import java.net.URLEncoder;

/** Form encoding of one query name or value (null stays null). */
public final class p5000 {
    public static String b(String content, String charset) {
        if (content == null) {
            return null;
        }
        try {
            return URLEncoder.encode(content, charset == null ? "UTF-8" : charset);
        } catch (Exception e) {
            return content;
        }
    }
}
