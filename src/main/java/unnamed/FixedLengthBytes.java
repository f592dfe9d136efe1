/*
 * Hands the first 25 bytes to GoogleCertificate, while getCertificateBytes returns the whole array
 * as given.
 */
package unnamed;

import java.util.Arrays;

public final class FixedLengthBytes extends GoogleCertificate {
    public final byte[] bytes;

    public FixedLengthBytes(byte[] bytes) {
        // copyOfRange pads with zeros when the input is shorter than 25 bytes.
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getCertificateBytes() {
        return this.bytes;
    }
}
