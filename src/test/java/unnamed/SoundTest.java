package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

    /**
     * Compares the panel's label, between its arrows, with the text drawn as the panel draws it.
     */
    private static boolean labelShows(String text) {
        LayoutConfig layout = LayoutConfig.getInstance();
        int x = layout.originX + 7 * 4 + 60;
        int y = layout.originY + 42 + 50;
        Image expected = Image.createImage(Device.screenWidth, Device.screenHeight);
        Graphics g = expected.getGraphics();
        g.setColor(0x000000);
        g.fillRect(0, 0, Device.screenWidth, Device.screenHeight);
        g.setColor(PanelPainter.borderColor);
        g.setFont(Fonts.largeFont);
        g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);

        int w = 36;
        int h = Fonts.largeLineHeight;
        int[] want = new int[w * h];
        int[] got = new int[w * h];
        expected.getRGB(want, 0, w, x - w / 2, y, w, h);
        Game.screen().getRGB(got, 0, w, x - w / 2, y, w, h);
        return java.util.Arrays.equals(want, got);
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
