package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers. Anchors are Graphics anchors (0 is TOP | LEFT), transforms Sprite's.
 */
public final class DrawUtil {

    private static final String[] softKeyLabels = {"确定", "返回"};

    public static void drawImage(Image image, Graphics g, int x, int y, int anchor, int transform) {
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
    }

    /**
     * which 0 draws the left soft key's label at leftX, 1 the right's at rightX; y is the bottom.
     */
    public static void drawSoftKey(Graphics g, int color, byte which, int leftX, int rightX, int y) {
        g.setColor(color);
        g.drawString(softKeyLabels[which], which == 0 ? leftX : rightX, y,
                     Graphics.BOTTOM | (which == 0 ? Graphics.LEFT : Graphics.RIGHT));
    }

    /**
     * One element a line from element first on, a font height plus spacing apart.
     */
    public static void drawTextBlock(Graphics g, boolean small, int color, int x, int y, int anchor,
                                     int spacing, String[] lines, int first) {
        Font font = small ? Fonts.smallFont : Fonts.largeFont;
        g.setFont(font);
        g.setColor(color);

        for (int li = first; li < lines.length; li++) {
            g.drawString(lines[li], x, y + (li - first) * (font.getHeight() + spacing), anchor);
        }
    }
}
