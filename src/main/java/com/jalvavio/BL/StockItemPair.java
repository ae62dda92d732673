/*
 * Pairs two stock entities for string search. The code always comes from the primary entity, and
 * the name falls back to the other entity when the primary's name is empty.
 */
package com.jalvavio.BL;

import app.callbacks.StringContainsChecker;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class StockItemPair implements StringContainsChecker,Serializable  {

    private StockEntity other;
    private StockEntity primary;

    public  StockItemPair (StockEntity other, StockEntity primary){
        this.other = other;
        this.primary = primary;
    }

    @Override
    public boolean IsContainString(String str) {
        return getCode().toLowerCase().contains(str) ||
                getName().toLowerCase().contains(str);
    }

    public StockEntity getOther(){
        return this.other;
    }

    public String getCode(){
        return this.primary.getProductCode();
    }

    /**
     * Returns the primary name first, then the other name, then an empty string, so the result is
     * never null.
     */
    public String getName(){

        if( AppUtils.isNullOrEmpty( this.primary.getProductName() ) ){
            if(AppUtils.isNullOrEmpty( this.other.getProductName()))
                return "";

            return this.other.getProductName();

        }else{
            return this.primary.getProductName();
        }

    }

    public StockEntity getPrimary(){
        return this.primary;
    }
}
