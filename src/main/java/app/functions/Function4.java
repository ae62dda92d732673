package app.functions;

import app.lang.BaseFunction;

/**
 * Four Object arguments in, one Object result out.
 */
public interface Function4 extends BaseFunction {
    Object apply(Object object, Object object2, Object object3, Object object4);
}
