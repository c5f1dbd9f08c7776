package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The two system fonts and their measures; a character is measured on a full-width one.
 */
public final class Fonts {

    public static final Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final int largeCharWidth = largeFont.charWidth('国');
    public static final int smallCharWidth = smallFont.charWidth('国');
    public static final byte largeLineHeight = (byte) largeFont.getHeight();
    public static final byte smallLineHeight = (byte) smallFont.getHeight();
}
