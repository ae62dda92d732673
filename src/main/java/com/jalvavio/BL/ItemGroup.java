/*
 * A public-field holder for a header and a raw item list. The constructor sets only those two
 * fields and leaves the rest null.
 */
package com.jalvavio.BL;

import java.util.List;

public class ItemGroup {

	public String key;
    public String title;
    public String subtitle;
	public ActivityRecord2.TransmitStatus detail;
    public String header;
    public String footer;
	
	public List items;

    public ItemGroup(String header, List items){
        this.header = header;
        this.items = items;
    }
}
