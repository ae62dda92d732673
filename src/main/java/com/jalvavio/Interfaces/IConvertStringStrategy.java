/*
 * Single strategy method that maps one string to another string.
 */
package com.jalvavio.Interfaces;

public interface IConvertStringStrategy {
    String convert(String inputValue);
}
