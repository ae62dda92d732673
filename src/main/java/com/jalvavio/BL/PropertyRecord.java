/*
 * One option of a property, built from a row of string fields. The row holds the owning property
 * id, the option id and the option name. A selected flag and an attached items list can be set
 * after construction.
 */
package com.jalvavio.BL;

import android.util.Pair;

import java.io.Serializable;
import java.util.List;

public class PropertyRecord implements Serializable{

    /**
     * Constant order is the position of each field in the values array passed to the constructor.
     */
    public static enum PropertyField {
        PropertyId, Id, Name
    }

    private String recordId;
    private String propertyId;
    private String name;
    private List items;
    private boolean selected = false;

    /**
     * values must have at least three entries, indexed by PropertyField ordinals, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public PropertyRecord(String[] values){
        propertyId = values[PropertyField.PropertyId.ordinal()];
        recordId = values[PropertyField.Id.ordinal()];
        name = values[PropertyField.Name.ordinal()];
    }

    public boolean isSelected(){
        return selected;
    }

    /**
     * Returns a new pair of property id and record id on each call.
     */
    public Pair<String,String> getPropertyAndId(){
        return new Pair<String,String>(propertyId,recordId);
    }

    public String getName(){
        return name;
    }

    public List getItems(){
        return items;
    }

    public String getPropertyId(){
        return propertyId;
    }

    public void setSelected(boolean value){
        selected = value;
    }

    public void setItems(List items){
        this.items = items;
    }
}
