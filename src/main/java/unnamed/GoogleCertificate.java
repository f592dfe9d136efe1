package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Base class for certificate data compared by hash and by certificate bytes.
 *
 * Subclasses only need to implement the {@link #getCertificateBytes()} method to return the bytes
 * of a certificate.
 */
public abstract class GoogleCertificate extends CertificateDataStub {

    public int hash;

    public GoogleCertificate(byte[] certificateBytes) {
        // Exactly 25 bytes are required. The hash comes from these constructor bytes, so
        // getCertificateBytes must return the same contents or equals and hashCode disagree.
        ArgumentChecks.checkArgument(certificateBytes.length == 25);
        hash = Arrays.hashCode(certificateBytes);
    }

    public static byte[] toBytes(String s) {
        try {
            // ISO-8859-1 gives one byte per char, so the array length equals the string length.
            return s.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // Cannot happen.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the certificate bytes that represent this certificate.
     *
     * @return the certificate bytes.
     */
    public abstract byte[] getCertificateBytes();

    @Override
    public final IObjectWrapper asWrapper() {
        return ObjectWrapper.wrap(getCertificateBytes());
    }

    @Override
    public final int getHashValue() {
        return hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof CertificateData)) {
            return false;
        }

        try {
            CertificateData otherCert = (CertificateData) other;
            // The hash check comes first and avoids unwrapping bytes when the hashes already
            // differ.
            if (otherCert.getHashValue() != hashCode()) {
                return false;
            }

            // compare our certificate bytes with the bytes unwrapped from the other object
            IObjectWrapper otherWrapper = otherCert.asWrapper();
            if (otherWrapper == null) {
                return false;
            }

            byte[] otherBytes = (byte[]) ObjectWrapper.unwrap(otherWrapper);
            return Arrays.equals(getCertificateBytes(), otherBytes);
        } catch (RemoteException e) {
            // A failed remote call is treated as not equal instead of being passed on.
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
