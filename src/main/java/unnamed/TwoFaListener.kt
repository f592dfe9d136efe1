/*
 * Callback that reports a two-factor step's success or failure with a message.
 */
package unnamed

public interface TwoFaListener {
    public abstract fun onSuccess(msg: String);
    public abstract fun onFailure(msg: String);
}
