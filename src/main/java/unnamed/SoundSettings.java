/*
 * Starts and stops the shared player built by Preloader.load, which must have run and succeeded
 * first; a MediaException is logged and otherwise ignored.
 */
package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The background music, a looping MIDI player that Preloader builds.
 */
public final class SoundSettings {

    public static boolean enabled = false;
    static Player player;

    public static void startSound() {
        try {
            // Per MMAPI, start after stop resumes from where playback stopped.
            player.start();
        } catch (MediaException ex) {
            Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + ex);
            ex.printStackTrace();
            Log.flush();
        }
    }

    public static void stopSound() {
        try {
            player.stop();
        } catch (MediaException ex) {
            Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + ex);
            ex.printStackTrace();
            Log.flush();
        }
    }
}
