/*
 * Three separate parameterless callbacks for success, cancel and finish.
 */
package app.callbacks;

public interface ThreeStepHandler {
    void onSuccess();
    void onCancel();
    void onFinish();
}
