/*
 * Exposes a category id string, declared the same way as ICategory.
 */
package com.jalvavio.Interfaces;

public interface ICategoryIdentifier {
    String getCategoryId();
}
