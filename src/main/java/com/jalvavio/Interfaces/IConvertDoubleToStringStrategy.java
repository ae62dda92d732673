/*
 * Adapts convert to DoubleFormatter: format delegates straight to convert, so implementers write
 * only convert.
 */
package com.jalvavio.Interfaces;

import app.callbacks.DoubleFormatter;

public interface IConvertDoubleToStringStrategy extends DoubleFormatter {
    String convert(double inputValue);

    @Override
    default String format(double inputValue) {
        return convert(inputValue);
    }
}
