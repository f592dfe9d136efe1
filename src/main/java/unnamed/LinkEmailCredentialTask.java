/*
 * Links an email credential. createCall builds an ApiCall whose body, given a client and a task
 * source, stores a TaskResultHandler, passes requestContext to credential.a, wraps the credential
 * in a zzmw request and dispatches it through client.getService() with serviceCallback.
 * completeLink maps app and userData to a zzx with UserMapper, reports it to userListener together
 * with currentUser, and sets a zzr built from it as the task result.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzmw;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

/**
 * Task for linking an email credential.
 */
public final class LinkEmailCredentialTask
        extends AuthTask<AuthResult, AuthListener> {
    public final EmailAuthCredential credential;

    public LinkEmailCredentialTask(EmailAuthCredential credential) {
        super(2);

        Checks.notNull(credential, "credential cannot be null");
        this.credential = (EmailAuthCredential) credential;
    }

    @Override
    public final String getOperationName() {
        return "linkEmailAuthCredential";
    }

    @Override
    public final ApiCall<AuthClient,
            AuthResult> createCall() {
        ApiCall.Builder builder = ApiCall.builder();
        builder.setCall((ClientCall<AuthClient, TaskSource>) (client, taskCompletionSource) -> {
            // The handler is created on each run of the call and binds this task to that run's
            // task source.
            resultHandler = new TaskResultHandler<>(LinkEmailCredentialTask.this, taskCompletionSource);
            EmailAuthCredential credential = LinkEmailCredentialTask.this.credential;

            credential.a(requestContext);

            zzmw request = new zzmw(credential);
            client.getService().dispatch(request, serviceCallback);
        });
        return builder.build();
    }

    @Override
    public final void completeLink() {
        zzx response = UserMapper.toUser(app, userData);

        userListener.onUserUpdated(currentUser, response);

        setResult(new zzr(response));
    }
}
