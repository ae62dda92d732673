/*
 * Runtime field annotation giving a SourceName, readable by reflection to pair a field with a
 * source name.
 */
package com.jalvavio.Interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface IMappedField
{
	String SourceName();
}
