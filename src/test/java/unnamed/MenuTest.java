/*
 * Starts the game once for the class and rebuilds the carousel before each test, so every test
 * begins on the new-game entry. Each check paints a fresh frame with Game.screen, then reads a
 * pixel or compares rows from before and after a key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.molyfun.engine._main.XSCQ;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The carousel and the help, about, exit and more-games screens it opens, driven through the
 * engine with the skin's key codes. Entry colours are those of the placeholder images.
 */
public class MenuTest {

    /**
     * The colours seen at the entry probe point when each entry is selected.
     */
    private static final int NEW_GAME = 0x993333;
    private static final int CONTINUE = 0x339933;
    private static final int MORE_GAMES = 0x666666;
    private static final int HELP = 0x999933;
    private static final int ABOUT = 0x993399;
    private static final int EXIT = 0x339999;
    /**
     * The carousel's background, where no arrow is drawn.
     */
    private static final int BACKGROUND = 0x203040;
    private static final int YELLOW = 0xFFCC66;
    /**
     * The colour at the probed point of the image shown on the exit's last step and on the
     * more-games prompt.
     */
    private static final int LAST_IMAGE = 0x806040;

    @BeforeClass
    public static void startGame() throws InterruptedException {
        Game.start();
    }

    @Before
    public void openCarousel() throws InterruptedException {
        Game.menu();
    }

    /**
     * The selected entry's colour, read at the centre, 20 pixels below three quarters of the
     * height.
     */
    private static int entry() {
        return Game.pixel(Game.screen(), Device.centerX, Device.screenHeight * 3 / 4 + 20);
    }

    /**
     * Checks 40 by 20 areas in both bottom corners, 4 pixels in from the edges, where drawSoftKey
     * puts the labels.
     */
    private static boolean hasSoftKeys(Image image) {
        int h = Device.screenHeight;
        return Game.drawn(image, 0, 4, h - 24, 40, 20) && Game.drawn(image, 0, Device.screenWidth - 44, h - 24, 40, 20);
    }

    @Test
    public void carouselWrapsAtBothEndsAndArrowsBlink() throws InterruptedException {
        assertEquals(NEW_GAME, entry());
        Game.press(Device.keyLeft);
        assertEquals(EXIT, entry());
        Game.press(Device.keyRight);
        assertEquals(NEW_GAME, entry());
        // 54 and 52 are KEY_NUM6 and KEY_NUM4; from continue, two lefts pass new game and wrap to
        // exit.
        Game.press(54);
        assertEquals(CONTINUE, entry());
        Game.press(52, 52);
        assertEquals(EXIT, entry());

        // The left arrow's right edge is a quarter across, less 10 or, from frame 10 of 20, 20.
        int x = Device.screenWidth / 4 - 15;
        int y = Device.screenHeight * 3 / 4 + 20;
        GameEngine.frameCounter = 0;
        assertEquals(YELLOW, Game.pixel(Game.screen(), x, y));
        GameEngine.frameCounter = 10;
        assertEquals(BACKGROUND, Game.pixel(Game.screen(), x, y));
    }

    @Test
    public void helpScrollsWithinItsBoundsAndOpensAtTheTop() throws InterruptedException {
        // Four rights from new game reach help.
        Game.press(Device.keyRight, Device.keyRight, Device.keyRight, Device.keyRight);
        assertEquals(HELP, entry());
        Game.press(Device.keyFire);
        Image top = Game.screen();
        // The scroll area starts at y 34 and is this tall.
        int visible = Device.screenHeight - 64;

        Game.press(Device.keyDown);
        // One down moves the text up 22 pixels: every row of the area except its last 22 matches
        // the row 22 lower in the top frame.
        assertTrue(Game.shifted(top, Game.screen(), 34, 34 + visible - 22, 22));

        // Down stops at the first 22-pixel step that leaves the text's bottom within the clip.
        int total = Assets.helpText.length * (Fonts.largeLineHeight + 4);
        int steps = 0;
        while (total - steps * 22 > visible) {
            steps++;
        }
        assertTrue("help must be long enough to scroll", steps > 1);
        // Extra presses of KEY_NUM8 must not scroll past the bound.
        for (int i = 0; i < steps + 3; i++) {
            Game.press(56);
        }
        assertTrue(Game.shifted(top, Game.screen(), 34, 34 + visible - steps * 22, steps * 22));

        Game.press(Device.keyUp);
        assertTrue(Game.shifted(top, Game.screen(), 34, 34 + visible - (steps - 1) * 22, (steps - 1) * 22));
        // 50 is KEY_NUM2, and extra presses must stop at the top.
        for (int i = 0; i < steps + 3; i++) {
            Game.press(50);
        }
        assertTrue(Game.shifted(top, Game.screen(), 0, Device.screenHeight, 0));

        // Leaving while scrolled and reopening must show help from the top again.
        Game.press(Device.keyDown, Device.keySoftRight);
        assertEquals(HELP, entry());
        Game.press(Device.keyFire);
        assertTrue(Game.shifted(top, Game.screen(), 0, Device.screenHeight, 0));
    }

    @Test
    public void aboutShowsItsOwnTextAndReturns() throws InterruptedException {
        Game.press(Device.keyLeft, Device.keyLeft, Device.keyFire);
        Image about = Game.screen();
        // The title strip just above y 30, the first text line at y 34, and the right soft key.
        assertTrue(Game.drawn(about, 0, 0, 30 - Fonts.largeLineHeight, Device.screenWidth, Fonts.largeLineHeight));
        assertTrue(Game.drawn(about, 0, 4, 34, Device.screenWidth - 8, Fonts.largeLineHeight));
        assertTrue(Game.drawn(about, 0, Device.screenWidth - 44, Device.screenHeight - 24, 40, 20));

        // Its three lines fit, so down does not scroll.
        Game.press(Device.keyDown);
        assertTrue(Game.shifted(about, Game.screen(), 0, Device.screenHeight, 0));
        Game.press(Device.keySoftRight);
        assertEquals(ABOUT, entry());
    }

    @Test
    public void exitAsksThenGoesOnToTheLastStep() throws InterruptedException {
        // Left wraps to exit, and fire asks the question, drawn a third of the way down.
        Game.press(Device.keyLeft, Device.keyFire);
        Image ask = Game.screen();
        assertTrue(Game.drawn(ask, 0, 0, Device.screenHeight / 3, Device.screenWidth, Fonts.largeLineHeight));
        assertTrue(hasSoftKeys(ask));

        // The right soft key declines and returns to the carousel on exit.
        Game.press(Device.keySoftRight);
        assertEquals(EXIT, entry());

        // Asking again and accepting with the left soft key shows the last step, with both soft
        // keys and the MIDlet still running.
        Game.press(Device.keyFire, Device.keySoftLeft);
        Image last = Game.screen();
        assertEquals(LAST_IMAGE, Game.pixel(last, Device.centerX, Device.centerY));
        assertTrue(hasSoftKeys(last));
        assertNotNull(XSCQ.getMidlet());
    }

    @Test
    public void moreGamesStaysWhenThePlatformNeedNotExit() throws InterruptedException {
        // Two rights reach more games; fire shows its prompt, an image covering the point 25 above
        // the centre and a line of text 42 below it.
        Game.press(Device.keyRight, Device.keyRight, Device.keyFire);
        Image prompt = Game.screen();
        assertEquals(LAST_IMAGE, Game.pixel(prompt, Device.centerX, Device.centerY - 25));
        assertTrue(Game.drawn(prompt, 0, Device.centerX - 40, Device.centerY + 42, 80, Fonts.largeLineHeight));

        // MicroEmulator answers false to platformRequest, so the MIDlet goes on and so does the screen.
        Game.press(Device.keySoftLeft);
        assertNotNull(XSCQ.getMidlet());
        assertFalse(SettingsMenu.linkOpened);
        assertEquals(LAST_IMAGE, Game.pixel(Game.screen(), Device.centerX, Device.centerY - 25));

        // The right soft key returns to the carousel on more games.
        Game.press(Device.keySoftRight);
        assertEquals(MORE_GAMES, entry());
    }
}
