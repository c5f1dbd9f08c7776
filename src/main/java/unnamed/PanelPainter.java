package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The framed black panel and its title strip.
 */
public final class PanelPainter {

    public static int borderColor = 0xFFCC66;

    public static void drawPanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(0x000000);
        g.fillRect(x, y, w, h);
        g.setColor(borderColor);
        g.drawRect(x, y, w - 1, h - 1);
    }

    /**
     * Frames the strip and centres the text in it, in the large font.
     */
    public static void drawTitle(Graphics g, String text, int color, int x, int y, int w, int h) {
        g.setColor(color);
        g.setFont(Fonts.largeFont);
        g.drawRect(x, y, w - 1, h - 1);
        g.drawString(text, x + w / 2, y + (h - Fonts.largeLineHeight) / 2, Graphics.HCENTER | Graphics.TOP);
    }
}
