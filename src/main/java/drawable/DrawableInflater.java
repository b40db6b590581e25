/*
 * Static pass-throughs to platform drawable and typed-array calls, so callers can inflate themed
 * drawables from XML and read changing configurations through one place. Each method returns or
 * throws exactly what the wrapped call does.
 */
package drawable;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableInflater {
    public static int getConfigChanges(TypedArray typedArray) {
        return typedArray.getChangingConfigurations();
    }

    public static void inflate(Drawable drawable, Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        drawable.inflate(resources, parser, attrs, theme);
    }

    public static Drawable createFromXml(Resources resources, XmlPullParser parser,
            AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Inflates the element the parser is positioned at, rather than starting from the document
        // root.
        return Drawable.createFromXmlInner(resources, parser, attrs, theme);
    }
}
