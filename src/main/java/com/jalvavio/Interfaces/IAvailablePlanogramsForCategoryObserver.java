/*
 * Answers whether planograms are available for a given category id.
 */
package com.jalvavio.Interfaces;

public interface IAvailablePlanogramsForCategoryObserver {
    boolean isPlanogramsAvailableForCategory(String categoryId);
}
