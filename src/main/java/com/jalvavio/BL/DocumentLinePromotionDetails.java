/*
 * Serializable holder of the promotion level shown and the first level's value type.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class DocumentLinePromotionDetails implements Serializable
{

	private static final long serialVersionUID = 1L;

	public PromotionLevel LevelForShow;
	public PromotionLevel2.ValueType FirstLevelPromotionType;

}
