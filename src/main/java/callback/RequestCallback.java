package callback;

/**
 * Told how a task's request ended: onSuccess when it finished without an exception, onFailure
 * otherwise. The callback reads the task's result code itself.
 */
public interface RequestCallback {
    void onSuccess();

    void onFailure();

    default void onStart() {
    }

    default void onFinish() {
    }
}
