/*
 * Interface for a keyed byte holder that takes timestamped session strings and can be flushed or
 * cleared.
 */
package unnamed;

public interface ByteStore {
    public String getKey();

    public byte[] getBytes();

    public void flush();

    void put(long timestamp, String sessionInfo);
	void clear();
}
