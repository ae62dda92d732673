/*
 * Front end that pairs a tree builder (ErrorLogger) with that builder's default ParseSettings and
 * an error list. It forwards string, Reader and fragment parses to the builder and passes itself
 * along each time. htmlParser and xmlParser differ only in which builder implementation they pick.
 */
package app.parser;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

public class Parser {
    private ErrorLogger treeBuilder;
    private ParseSettings settings;
    private BoundedList errors;
    public Parser(ErrorLogger ErrorLogger) {
        this.treeBuilder = ErrorLogger;
        // Settings are taken from the builder once, at construction; nothing here replaces them
        // later.
        this.settings = ErrorLogger.defaultSettings();
        // BoundedList.create() gives a limit of zero, so hasRoom on this list is false from the
        // start.
        this.errors = BoundedList.create();
    }
    
    public static Parser htmlParser() {
        return new Parser(new ActivityBase());
    }
    
    public static Parser xmlParser() {
        return new Parser(new ChartView());
    }
    
    public BoundedList getErrors() {
        return this.errors;
    }
    
    public List parseFragment(String s, org.jsoup.nodes.Element context, String s2) {
        return this.treeBuilder.parseFragment(s, context, s2, this);
    }
    
    public org.jsoup.nodes.Document parseInput(Reader reader, String s) {
        return this.treeBuilder.parse(reader, s, this);
    }
    
    public org.jsoup.nodes.Document parse(String s, String s2) {
        // The string is wrapped in a StringReader, so string input and Reader input reach the same
        // builder parse method.
        return this.treeBuilder.parse(new StringReader(s), s2, this);
    }
    
    public ParseSettings getSettings() {
        return this.settings;
    }
}
