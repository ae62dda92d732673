/*
 * Method annotation kept at run time, holding a summary string readable through reflection.
 */
package com.jalvavio.Interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface IPrintFunctionDocumentation {
    String summary();
}
