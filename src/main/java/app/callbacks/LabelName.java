package app.callbacks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Attaches a name to the annotated element, readable at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LabelName {
    String Name();
}
