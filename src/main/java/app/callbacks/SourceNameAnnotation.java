package app.callbacks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Attaches a source name to the annotated element, readable at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SourceNameAnnotation {
    /**
     * The member is named SourceName rather than value, so uses must spell out SourceName = ....
     */
    String SourceName();
}
