/*
 * Builds an INSERT OR REPLACE statement that writes the given hash into room_master_table under id
 * 42.
 */
package unnamed;

public class RoomMasterInsert {
    public static String buildInsertSql(String roomHash) {
        return "INSERT OR REPLACE INTO room_master_table (" +
                "id,identity_hash)" +
                " VALUES(" + 42 + ", '" + roomHash + "')";
    }
}
