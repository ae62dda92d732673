package app.functions;

import app.lang.BaseFunction;

/**
 * Declares no methods of its own.
 */
public interface PlainFunction extends BaseFunction {
}
