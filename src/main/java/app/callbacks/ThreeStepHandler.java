package app.callbacks;

/**
 * Has three abstract methods, so implementers need a full class, not a lambda.
 */
public interface ThreeStepHandler {
    void onStepOne();
    void onStepTwo();
    void onStepThree();
}
