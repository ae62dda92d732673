package app.functions;

import app.lang.BaseFunction;

/**
 * Three Object arguments in, one Object result out.
 */
public interface Function3 extends BaseFunction {
    Object apply(Object object, Object object2, Object object3);
}
