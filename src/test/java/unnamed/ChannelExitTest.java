/*
 * Goes through the exit steps and confirms with the left soft key.
 */
package unnamed;

import org.junit.Test;

public class ChannelExitTest {

    @Test
    public void leftSoftKeyRequestsTheChannelAndEndsTheMidlet() throws InterruptedException {
        ExitTest.exitBy(Device.keySoftLeft);
    }
}
