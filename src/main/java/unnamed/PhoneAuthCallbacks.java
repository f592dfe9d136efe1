/*
 * Callback base for phone number verification. Subclasses must handle completion and failure.
 * Code-sent does nothing by default, and the auto-retrieval timeout only writes a message through
 * the shared logger.
 */
package unnamed;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider$ForceResendingToken;

public abstract class PhoneAuthCallbacks {
    public static final Logger logger = new Logger("PhoneAuthProvider");

    public void onCodeSent(String verficationId, PhoneAuthProvider$ForceResendingToken forceResendingToken) {
    }

    public abstract void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential);

    public abstract void onVerificationFailed(PhoneAuthError phoneAuthError);

    public void onCodeAutoRetrievalTimeOut(String verificationId) {
        logger.c("Sms auto retrieval timed-out.");
    }
}
