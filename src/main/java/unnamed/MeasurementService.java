/*
 * Declares the calls of a remote measurement service as a binder interface. It extends IInterface,
 * and every method can fail with RemoteException when the cross-process call fails. Most calls
 * identify the app with a zzn argument, while getEventBatch, both logEvent calls,
 * queryUserProperties and queryConditionalUserPropertiesByOrigin take an app id string instead.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzaq;
import com.google.android.gms.measurement.internal.zzku;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzz;

import java.util.List;

public interface MeasurementService
        extends IInterface {

    public void endAppSession(zzn appInfo)
            throws RemoteException;

    public String getAppInstanceId(zzn appInfo)
            throws RemoteException;

    public byte[] getEventBatch(zzaq event, String appId)
            throws RemoteException;

    public void initialize(zzn appInfo)
            throws RemoteException;

    public void logEventForPackage(zzaq event, String appId, String origin)
            throws RemoteException;

    public void logEventWithTime(long time, String name, String origin, String appId)
            throws RemoteException;

    /**
     * The zzn variant takes prefix and name first and the app last; its ByOrigin counterpart puts
     * the app id string first.
     */
    public List<zzz> queryConditionalUserProperties(String prefix, String name, zzn appInfo)
            throws RemoteException;

    public List<zzz> queryConditionalUserPropertiesByOrigin(String appId, String prefix, String name)
            throws RemoteException;

    /**
     * Argument order differs from queryUserPropertiesForApp: here the app id leads, there the zzn
     * comes last after includeAll.
     */
    public List<zzku> queryUserProperties(String appId, String prefix, String name, boolean includeAll)
            throws RemoteException;

    public List<zzku> queryUserPropertiesForApp(String prefix, String name, boolean includeAll, zzn appInfo)
            throws RemoteException;

    public void removeConditionalUserProperty(zzz property)
            throws RemoteException;

    public void resetData(zzn appInfo)
            throws RemoteException;

    public void setConditionalUserProperty(zzz property, zzn appInfo)
            throws RemoteException;

    public void setDefaultEventParameters(Bundle parameters, zzn appInfo)
            throws RemoteException;

    public void setUserProperty(zzku property, zzn appInfo)
            throws RemoteException;

    public void startAppSession(zzn appInfo)
            throws RemoteException;

    public void uploadEvent(zzaq event, zzn appInfo)
            throws RemoteException;
}
