/*
 * Creates the looping MIDI player for /m/bg.mid and hands it to SoundSettings. loaded is set
 * before the attempt, so a failure is logged, is never retried and leaves SoundSettings.player
 * unset.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Loads, once, what outlives the menu: the background music's player.
 */
public final class Preloader {

    private static boolean loaded = false;

    public static void load() {
        if (loaded) {
            return;
        }
        loaded = true;

        try {
            Player player = Manager.createPlayer(Preloader.class.getResourceAsStream("/m/bg.mid"), "audio/midi");
            // -1 loops without end.
            player.setLoopCount(-1);
            // Realized here so that starting it later has less to prepare.
            player.realize();
            SoundSettings.player = player;
        } catch (IOException ex) {
            Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + ex);
            ex.printStackTrace();
            Log.flush();
        } catch (MediaException ex) {
            Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + ex);
            ex.printStackTrace();
            Log.flush();
        }
    }
}
