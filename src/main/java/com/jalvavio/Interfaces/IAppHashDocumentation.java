/*
 * Field annotation kept at run time, so reflection can read each field's summary and optional
 * values.
 */
package com.jalvavio.Interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface IAppHashDocumentation {
    String summary();

    String [] optionalValues();
}
