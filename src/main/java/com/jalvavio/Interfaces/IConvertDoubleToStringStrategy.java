package com.jalvavio.Interfaces;

public interface IConvertDoubleToStringStrategy {
    /**
     * Single abstract method, so a lambda can supply the formatting rule.
     */
    String convert(double inputValue);
}
