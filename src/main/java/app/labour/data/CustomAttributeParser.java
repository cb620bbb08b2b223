/*
 * Turns one XML element's attributes into a map entry. The attributeName or methodName value is
 * the key and another attribute's value is what gets stored.
 */
package app.labour.data;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * ConstraintLayout's ConstraintAttribute.parse: stores the element's attributeName with its value.
 */
public class CustomAttributeParser {
    public static void parse(Context context, XmlPullParser parser, HashMap custom) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("attributeName".equals(parser.getAttributeName(i)) || "methodName".equals(parser.getAttributeName(i))) {
                name = parser.getAttributeValue(i);
            } else {
                value = parser.getAttributeValue(i);
            }
        }
        // An element naming neither key attribute adds nothing. If it has several other attributes
        // the last one read wins, and if it has none the key maps to null.
        if (name != null) {
            custom.put(name, value);
        }
    }
}
