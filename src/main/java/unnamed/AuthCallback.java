/*
 * Declares a binder interface whose eight dispatch overloads each send one request type to a
 * service, along with an AuthServiceCallback that receives the reply. Java picks the overload from
 * the request's static type at compile time, so each request class maps to exactly one method. Any
 * call can throw RemoteException when the binder transaction fails.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth_api.zzlu;
import com.google.android.gms.internal.firebase_auth_api.zzly;
import com.google.android.gms.internal.firebase_auth_api.zzma;
import com.google.android.gms.internal.firebase_auth_api.zzmc;
import com.google.android.gms.internal.firebase_auth_api.zzmq;
import com.google.android.gms.internal.firebase_auth_api.zzmu;
import com.google.android.gms.internal.firebase_auth_api.zzmw;
import com.google.android.gms.internal.firebase_auth_api.zzmy;

public interface AuthCallback extends IInterface {
    void dispatch(zzlu request, AuthServiceCallback callback) throws RemoteException;

    void dispatch(zzly request, AuthServiceCallback callback) throws RemoteException;

    void dispatch(zzma request, AuthServiceCallback callback) throws RemoteException;

    void dispatch(zzmc request, AuthServiceCallback callback) throws RemoteException;

    void dispatch(zzmq request, AuthServiceCallback callback) throws RemoteException;

    void dispatch(zzmw request, AuthServiceCallback callback) throws RemoteException;

    void dispatch(zzmu request, AuthServiceCallback callback) throws RemoteException;

    void dispatch(zzmy request, AuthServiceCallback callback) throws RemoteException;
}
