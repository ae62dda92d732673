/*
 * Loads from a DetailsSource a three-level map of string keys down to lists of ValidationEffect.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.BL.DynamicDetailsFactory;

import java.util.List;
import java.util.Map;

public interface IDynamicDetailsConditionsHolder {

    Map<String, Map<String, Map<String, List<DynamicDetailsFactory.ValidationEffect>>>> loadInfluences(DynamicDetailsFactory.DetailsSource dynamicDetailsFile);
}
