/*
 * Opens the continue screen twice, first with no saves and then with two records written straight
 * to the store, and checks the lines, the cursor and resuming.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ContinueTest {

    private static void openContinue() throws InterruptedException {
        Game.menu();
        // Right moves the new carousel to the continue entry, and fire opens it.
        Game.press(Device.keyRight, Device.keyFire);
    }

    @Test
    public void saysWhenNoneIsSavedAndResumesTheChosenSave() throws Exception {
        Game.start();
        // LoadMenu's line pitch: the large font's height plus 8.
        int row = Fonts.largeLineHeight + 8;

        openContinue();
        Image none = Game.screen();
        assertTrue(Game.drawn(none, 0, 40, 50, 160, Fonts.largeLineHeight));
        assertFalse(Game.drawn(none, 0, 40, 50 + row, 160, Fonts.largeLineHeight));
        // Without saves, fire does nothing, so the frame is unchanged.
        Game.press(Device.keyFire);
        assertTrue(Game.shifted(none, Game.screen(), 0, Device.screenHeight, 0));
        Game.press(Device.keySoftRight);
        // The right soft key returns to the carousel, still on the continue entry.
        assertEquals(0x339933, Game.pixel(Game.screen(), Device.centerX, Device.screenHeight * 3 / 4 + 20));

        RecordStore store = RecordStore.openRecordStore("save", true);
        store.addRecord(new byte[]{0}, 0, 1);
        store.addRecord(new byte[]{1}, 0, 1);
        store.closeRecordStore();
        openContinue();
        Image two = Game.screen();
        assertTrue(Game.drawn(two, 0, 40, 50 + row, 160, Fonts.largeLineHeight));
        // The cursor's arrow, left of the first line, moves to the second and stops at the last.
        assertEquals(0xFFCC66, Game.pixel(two, 27, 52));
        // 56 is KEY_NUM8; after down the cursor is already on the last save, so it stays there.
        Game.press(Device.keyDown, 56);
        Image second = Game.screen();
        assertEquals(0xFFCC66, Game.pixel(second, 27, 52 + row));
        assertEquals(0, Game.pixel(second, 27, 52));

        // Resuming the second save sets scene 1 and shows that scene's image at the centre.
        Game.press(Device.keyFire);
        assertEquals(0x333366, Game.pixel(Game.screen(), Device.centerX, Device.centerY));
        assertEquals(1, GameData.currentScene);
    }
}
