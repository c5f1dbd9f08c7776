package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.molyfun.engine._main.XSCQ;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The exit screen's last step: the right soft key ends the MIDlet. Ending it takes a JVM, so the
 * left soft key has ChannelExitTest.
 */
public class ExitTest {

    static void exitBy(int softKey) throws InterruptedException {
        Game.start();
        Game.menu();
        // Left wraps to the last entry, exit; the left soft key confirms, on to the last step.
        Game.press(Device.keyLeft, Device.keyFire, Device.keySoftLeft, softKey);
        assertNull(XSCQ.getMidlet());
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof XSCQ);
    }

    @Test
    public void rightSoftKeyEndsTheMidlet() throws InterruptedException {
        exitBy(Device.keySoftRight);
    }
}
