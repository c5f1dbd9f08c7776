package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's data: the scene played, and the saved games, one record each in the record store
 * "save", its one byte the scene.
 */
public final class GameData {

    public static byte currentScene = 0;
    /**
     * The scene of each saved game, in record order.
     */
    public static byte[] savedScenes = new byte[0];

    /**
     * Reads the saved games; records are numbered from 1 and none is ever deleted.
     */
    public static void init() {
        try {
            RecordStore store = RecordStore.openRecordStore("save", true);
            savedScenes = new byte[store.getNumRecords()];
            for (int i = 0; i < savedScenes.length; i++) {
                savedScenes[i] = store.getRecord(i + 1)[0];
            }
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + ex);
            ex.printStackTrace();
            Log.flush();
        }
    }

    public static void prepareNewGame() {
        currentScene = 0;
    }
}
