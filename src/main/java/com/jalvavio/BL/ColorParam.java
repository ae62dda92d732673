/*
 * Plain holder for a color value, its parameter name and an integer name id, set together by the
 * constructor.
 */
package com.jalvavio.BL;

public  class ColorParam
	{
		public int NewColor;
		public String ColorParameterName;
		public int NameStringId;
		
		public ColorParam(int newColor, String colorParameterName, int nameStringId)
		{
			NewColor = newColor;
			ColorParameterName = colorParameterName;
			NameStringId = nameStringId;
		}
	}
