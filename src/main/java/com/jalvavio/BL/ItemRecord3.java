/*
 * A serializable holder for a code, name, amount, unit and count, with plain getters and setters
 * and no validation.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class ItemRecord3 implements Serializable {
    private String code;
    private String name;
    private double amount;
    private String unit;
    /**
     * Until set, count and amount are zero and the string fields are null.
     */
    private int count;

    public double getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setCount(int count) {
        this.count = count;
    }
}
