/*
 * Returns an untyped Map for a given DynamicDetailsFactory details source.
 */
package app.callbacks;

import com.jalvavio.BL.DynamicDetailsFactory;

import java.util.Map;

public interface GroupMapProvider {
    Map getGroupMap(DynamicDetailsFactory.DetailsSource detailsSource);
}
