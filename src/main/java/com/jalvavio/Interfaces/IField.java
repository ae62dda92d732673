/*
 * Runtime annotation carrying a Name, allowed on fields, methods and types, so reflection can read
 * it.
 */
package com.jalvavio.Interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface IField {
	String Name();
}
