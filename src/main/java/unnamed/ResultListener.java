/*
 * Listener receiving OperationResult values through onResult and a completion signal through
 * onComplete.
 */
package unnamed;

public interface ResultListener extends ClientApi.Listener {
    void onResult(OperationResult result);

    void onComplete();
}
