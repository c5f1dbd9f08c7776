/*
 * Drives a TextPanel through each display mode by redrawing frames on blank images. It checks
 * where the black band sits, using its first black row at the left edge, and which lines are drawn
 * inside it. A panel counts as closed once the resource cache, seeded with a dummy entry, empties.
 * The last test hides a scroll image file to check when a failed load raises an Alert.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.molyfun.engine._main.XSCQ;

import java.io.File;
import java.util.function.Consumer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each of the panel's uses drawn frame by frame on a fresh white 240 x 320 image, as a caller's
 * paint would, reading the black band (or the scroll) it leaves.
 */
public class TextPanelTest {

    /**
     * Repeated by chars to build text of a known length; the line counts assume each copy fills
     * one large-font cell.
     */
    private static final String CHAR = "字";

    @BeforeClass
    public static void startGame() throws InterruptedException {
        Game.start();
    }

    /**
     * Returns only the last frame: each frame gets a fresh image so earlier frames leave no trace,
     * while every paint still advances the panel. Returns null when frames is 0.
     */
    private static Image draw(Consumer<Graphics> paint, int frames) {
        Image image = null;
        for (int i = 0; i < frames; i++) {
            image = Image.createImage(Device.screenWidth, Device.screenHeight);
            paint.accept(image.getGraphics());
        }
        return image;
    }

    /**
     * The first black row down the left edge, or -1.
     */
    private static int bandTop(Image image) {
        for (int y = 0; y < Device.screenHeight; y++) {
            if (Game.pixel(image, 0, y) == 0) {
                return y;
            }
        }
        return -1;
    }

    /**
     * Draws frames until the panel resets, which empties the cache, at most 100.
     */
    private static boolean closes(Consumer<Graphics> paint) {
        // The dummy entry keeps the cache non-empty until the panel's reset empties it; after 100
        // frames without a reset the method gives false.
        ResourceManager.cache.put("", "");
        for (int i = 0; i < 100 && !ResourceManager.cache.isEmpty(); i++) {
            draw(paint, 1);
        }
        return ResourceManager.cache.isEmpty();
    }

    /**
     * Band top for a given line count: each line takes its height plus 4, with 8 more for padding,
     * and the band is centred. For example, a line height of 16 and 3 lines give 3 * 20 + 8 = 68,
     * so the top is (320 - 68) / 2 = 126.
     */
    private static int topOf(int lines) {
        return (Device.screenHeight - (lines * (Fonts.largeLineHeight + 4) + 8)) / 2;
    }

    private static String chars(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(CHAR);
        }
        return text.toString();
    }

    /**
     * Width less 2 pixels, divided by the character width plus 1 pixel of spacing; a width of 15
     * would give 238 / 16 = 14.
     */
    private static int perLine() {
        return (Device.screenWidth - 2) / (Fonts.largeCharWidth + 1);
    }

    @Test
    public void textPageWrapsAndClosesAtUpdateState() {
        TextPanel panel = new TextPanel();
        // Two full lines plus one character, so the wrap must spill onto a third line.
        panel.startText(Fonts.largeFont, 0, 0xFF0000, chars(perLine() * 2 + 1));
        Image open = draw(panel::drawWrappedTextPage, 40);
        assertEquals(topOf(3), bandTop(open));
        // Band top, 4 pixels of padding, then two line pitches.
        int third = topOf(3) + 4 + 2 * (Fonts.largeLineHeight + 4);
        assertTrue(Game.drawn(open, 0, 0, third, Device.screenWidth, Fonts.largeLineHeight));

        // With no delay it stays open until one updateState, then closes and resets.
        assertEquals(topOf(3), bandTop(draw(panel::drawWrappedTextPage, 5)));
        // Without an updateState the panel stays open through all 100 frames.
        assertFalse(closes(panel::drawWrappedTextPage));
        panel.updateState();
        assertTrue(closes(panel::drawWrappedTextPage));
    }

    @Test
    public void textPastMaxCharsIsDropped() {
        TextPanel panel = new TextPanel();
        // Screen height less the 8 pixels of padding, divided by the line pitch.
        int pageLines = (Device.screenHeight - 8) / (Fonts.largeLineHeight + 4);
        // One line more than a page holds, yet the band sizes to a single page.
        panel.startText(Fonts.largeFont, 0, 0xFF0000, chars(perLine() * (pageLines + 1)));
        assertEquals(topOf(pageLines), bandTop(draw(panel::drawWrappedTextPage, 40)));
    }

    @Test
    public void timedLinesArePagedThenClose() throws InterruptedException {
        TextPanel panel = new TextPanel();
        // The first string wraps onto two lines and the second needs one, so the band is two lines
        // high first and one line high after the wait.
        panel.startLines(true, Fonts.largeFont, 1, 0xFF0000, new String[]{chars(perLine() + 1), CHAR});
        assertEquals(topOf(2), bandTop(draw(panel::drawTextPage, 30)));
        Thread.sleep(1100);
        assertEquals(topOf(1), bandTop(draw(panel::drawTextPage, 2)));
        Thread.sleep(1100);
        assertTrue(closes(panel::drawTextPage));
    }

    @Test
    public void untimedLinesEachTakeALine() {
        TextPanel panel = new TextPanel();
        // Untimed, each short string takes its own line of one three-line band.
        panel.startLines(false, Fonts.largeFont, 0, 0xFF0000, new String[]{"一", "二", "三"});
        Image open = draw(panel::drawTextPage, 30);
        assertEquals(topOf(3), bandTop(open));
        for (int li = 0; li < 3; li++) {
            int y = topOf(3) + 4 + li * (Fonts.largeLineHeight + 4);
            assertTrue(Game.drawn(open, 0, 0, y, Device.screenWidth, Fonts.largeLineHeight));
        }
    }

    @Test
    public void chapterScrollUnrollsShowsItsLinesAndRollsUp() {
        TextPanel panel = new TextPanel();
        panel.loadAndStart(Fonts.largeFont, 0, 0xFF0000, new String[]{"第一章", "开端"});
        Image open = draw(panel::drawChapterTitle, 10);
        // Unrolled to 64 pixels short of the width: the body between x 24 and 216, a cap each side.
        int body = 0xF0E0B0;
        int cap = 0x8B4513;
        assertEquals(body, Game.pixel(open, 30, Device.centerY + 30));
        assertEquals(body, Game.pixel(open, 210, Device.centerY + 30));
        assertEquals(cap, Game.pixel(open, 16, Device.centerY));
        assertEquals(cap, Game.pixel(open, 223, Device.centerY));
        assertEquals(0xFFFFFF, Game.pixel(open, 4, Device.centerY));
        // The block of three pitches plus 4 is centred on centerY, then offset by 4 and 8; the
        // second string is expected two pitches lower.
        int first = Device.centerY - (4 + 3 * (Fonts.largeLineHeight + 4)) / 2 + 4 + 8;
        assertTrue(Game.drawn(open, body, 30, first, 180, Fonts.largeLineHeight));
        assertTrue(Game.drawn(open, body, 30, first + 2 * (Fonts.largeLineHeight + 4), 180, Fonts.largeLineHeight));

        panel.updateState();
        assertTrue(closes(panel::drawChapterTitle));
    }

    private static boolean alertOnLoad(boolean hideErrors, boolean releaseBuild) throws InterruptedException {
        // Clears the cache so the scroll is looked up afresh on each call.
        ResourceManager.release();
        Device.hideErrors = hideErrors;
        Device.releaseBuild = releaseBuild;
        // Shows the engine first, so an Alert is seen as the current displayable changing.
        Game.serially(() -> XSCQ.getDisplay().setCurrent(Game.engine));
        Game.serially(() -> new TextPanel().loadAndStart(Fonts.largeFont, 0, 0, new String[]{CHAR}));
        // The display changes on the event thread.
        Game.serially(() -> { });
        return XSCQ.getDisplay().getCurrent() instanceof Alert;
    }

    @Test
    public void missingScrollAlertsUnlessHiddenInARelease() throws Exception {
        // Renames the scroll's cap image so its load fails; the finally block restores the file
        // and both flags.
        File cap = new File(TextPanel.class.getResource("/c/f/scroll_c").toURI());
        File hidden = new File(cap.getPath() + ".hidden");
        assertTrue(cap.renameTo(hidden));
        try {
            assertTrue(alertOnLoad(false, false));
            assertTrue(alertOnLoad(true, false));
            assertTrue(alertOnLoad(false, true));
            // Only errors hidden in a release build suppress the Alert.
            assertFalse(alertOnLoad(true, true));
        } finally {
            hidden.renameTo(cap);
            Device.hideErrors = false;
            Device.releaseBuild = false;
        }
    }
}
