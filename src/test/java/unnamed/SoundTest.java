package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

    /**
     * Whether the screen, painted as the engine paints it, puts text at the label's place between
     * the arrows. It reads the calls, as the glyphs of both labels are alike where no CJK font is
     * installed; the other calls draw nothing.
     */
    private static boolean labelShows(String text) {
        LayoutConfig layout = LayoutConfig.getInstance();
        boolean[] shown = new boolean[1];
        Game.engine.paint(new Graphics() {
            public void drawString(String drawn, int x, int y, int anchor) {
                shown[0] |= drawn.equals(text) && x == layout.originX + 7 * 4 + 60 && y == layout.originY + 42 + 50;
            }

            public void setClip(int x, int y, int width, int height) {
            }

            public void setColor(int rgb) {
            }

            public void setFont(Font font) {
            }

            public void fillRect(int x, int y, int width, int height) {
            }

            public void drawRect(int x, int y, int width, int height) {
            }

            public void drawRegion(Image image, int sourceX, int sourceY, int width, int height, int transform,
                                   int x, int y, int anchor) {
            }
        });
        return shown[0];
    }

    @Test
    public void choiceIsCommittedBothWaysOrAbandoned() throws InterruptedException {
        // The game opens on the sound question, showing the live setting.
        Game.start();
        assertTrue(labelShows("关闭"));
        Game.press(Device.keyRight);
        assertTrue(labelShows("打开"));
        Game.press(Device.keySoftLeft);
        assertTrue(SoundSettings.enabled);
        assertEquals(Player.STARTED, SoundSettings.player.getState());
        assertEquals(0x993333, Game.pixel(Game.screen(), Device.centerX, Device.screenHeight * 3 / 4 + 20));

        // The carousel's fourth entry; 4 toggles and 5 commits.
        Game.press(Device.keyRight, Device.keyRight, Device.keyRight, Device.keyFire);
        assertTrue(labelShows("打开"));
        Game.press(52, 53);
        assertFalse(SoundSettings.enabled);
        assertEquals(Player.PREFETCHED, SoundSettings.player.getState());

        // Abandoned with the right soft key: nothing changes, and reopening shows the live setting.
        Game.press(Device.keyFire, 54, Device.keySoftRight);
        assertFalse(SoundSettings.enabled);
        assertEquals(Player.PREFETCHED, SoundSettings.player.getState());
        Game.press(Device.keyFire);
        assertTrue(labelShows("关闭"));
    }
}
