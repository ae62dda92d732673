/*
 * Wraps a label layout file name and shows it in display lists without its extension.
 */
package com.jalvavio.Print;

import app.callbacks.DisplayMemberProvider;

public class LabelLayout implements DisplayMemberProvider{

	public static final String sf_Extention = ".lbl";
	private final String f_LabelFileName;


    public LabelLayout(String labelFileName) {
        this.f_LabelFileName = labelFileName;
    }

    @Override
	public String GetDisplayMember() {
		
		return getNameWithoutExtention();
	}


    public String getLabelFileName() {
        return f_LabelFileName;
    }


    /**
     * Cuts the last four characters without checking them, so "shelf.lbl" gives "shelf"; a name
     * shorter than four characters throws.
     */
    public String getNameWithoutExtention() {
        return getLabelFileName().substring(0, getLabelFileName().length()-sf_Extention.length());
    }




	
	
}
