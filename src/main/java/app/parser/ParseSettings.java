/*
 * Decides whether parsed tag and attribute names keep their case. Names are always trimmed, and
 * they are lowercased through TextUtils2.toLowerCaseEnglish unless that kind of name is preserved.
 * DEFAULT lowercases both kinds and PRESERVE keeps both.
 */
package app.parser;

import app.net.TextUtils2;

public class ParseSettings {
    public static final ParseSettings DEFAULT = new ParseSettings(false, false);
    public static final ParseSettings PRESERVE = new ParseSettings(true, true);
    private final boolean preserveTagCase;
    private final boolean preserveAttributeCase;
    
    public ParseSettings(boolean tag, boolean attribute) {
        this.preserveTagCase = tag;
        this.preserveAttributeCase = attribute;
    }
    
    public String normalizeAttribute(String name) {
        String trim = name.trim();
        // Example: " Class " becomes "class" under DEFAULT and "Class" under PRESERVE.
        return !this.preserveAttributeCase ? TextUtils2.toLowerCaseEnglish(trim) : trim;
    }
    
    org.jsoup.nodes.Attributes normalizeAttributes(org.jsoup.nodes.Attributes attributes) {
        // Null is returned as is; normalize() runs only when attribute case is not preserved.
        if (attributes != null && !this.preserveAttributeCase) {
            attributes.normalize();
        }
        return attributes;
    }
    
    public String normalizeTag(String name) {
        // Example: " DIV" becomes "div" under DEFAULT and "DIV" under PRESERVE; a null name throws
        // at trim.
        name = name.trim();
        return !this.preserveTagCase ? TextUtils2.toLowerCaseEnglish(name) : name;
    }
    
    public boolean isPreserveAttributeCase() {
        return this.preserveAttributeCase;
    }
    
    public boolean isPreserveTagCase() {
        return this.preserveTagCase;
    }
}
