/*
 * Exposes a category id string, declared the same way as ICategoryIdentifier.
 */
package com.jalvavio.Interfaces;

public interface ICategory {
    String getCategoryId();
}
