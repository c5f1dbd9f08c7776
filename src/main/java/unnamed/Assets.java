/*
 * Loads the game's images and text resources into static fields for the screens to read. Images go
 * through ResourceManager's cache, so a path loaded twice returns the same Image until the cache
 * is emptied. loadMenu and unloadMenu bracket the menu's assets, and prepareGame loads the
 * scenes'. Any IOException is logged and stops that load, leaving later fields or array slots as
 * they were or null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Images and texts. The menu's are held between loadMenu and unloadMenu, play's from prepareGame.
 */
public final class Assets {

    /**
     * Scene images are /s/0.png and /s/1.png, and GameEngine indexes sceneImages by its scene, so
     * scenes run 0 to 1.
     */
    private static final byte SCENE_COUNT = 2;

    public static Image menuBackground;
    /**
     * Indexed by the menu's action code, 0 to 6.
     */
    public static Image[] menuItemImages;
    public static Image menuArrow;
    public static Image smallArrow;
    public static String[] helpText;
    public static String[] aboutText;
    /**
     * Indexed by scene.
     */
    public static Image[] sceneImages;

    /**
     * Loads through the cache, which ResourceManager.release empties.
     */
    public static Image loadImage(String path) throws IOException {
        Image image = (Image) ResourceManager.cache.get(path);

        if (image == null) {
            image = Image.createImage(path);
            ResourceManager.cache.put(path, image);
        }
        return image;
    }

    public static void loadMenu() {
        try {
            menuBackground = loadImage("/g/bg.png");
            // Seven slots, /g/m0.png to /g/m6.png, one for each action code.
            menuItemImages = new Image[7];
            for (byte i = 0; i < menuItemImages.length; i++) {
                menuItemImages[i] = loadImage("/g/m" + i + ".png");
            }
            menuArrow = loadImage("/g/arrow.png");
            smallArrow = loadImage("/g/sarrow.png");
            helpText = loadText("/t/help.txt");
            aboutText = loadText("/t/about.txt");
        } catch (IOException ex) {
            Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + ex);
            ex.printStackTrace();
            Log.flush();
        }
    }

    public static void unloadMenu() {
        menuBackground = null;
        menuItemImages = null;
        menuArrow = null;
        smallArrow = null;
        helpText = null;
        aboutText = null;
        // This empties the whole cache, scene images included, but sceneImages keeps its own
        // references and stays usable.
        ResourceManager.release();
    }

    /**
     * Loads the scenes' art, which play needs and the menu does not.
     */
    public static void prepareGame() {
        try {
            sceneImages = new Image[SCENE_COUNT];
            for (byte i = 0; i < SCENE_COUNT; i++) {
                sceneImages[i] = loadImage("/s/" + i + ".png");
            }
        } catch (IOException ex) {
            Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + ex);
            ex.printStackTrace();
            Log.flush();
        }
    }

    /**
     * A UTF-8 text resource, one element a line.
     */
    private static String[] loadText(String path) throws IOException {
        InputStream in = Assets.class.getResourceAsStream(path);

        if (in == null) {
            throw new IOException(path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole stream is copied before decoding, so a multi-byte character is never split.
        for (int b = in.read(); b >= 0; b = in.read()) {
            bytes.write(b);
        }
        in.close();

        String text = new String(bytes.toByteArray(), "UTF-8");
        Vector lines = new Vector();
        int start = 0;
        // Splits on '\n' only: "a\n\nb" gives a, an empty line and b. A final newline adds no
        // empty line, and a '\r' before a newline stays at the end of its line.
        for (int end = text.indexOf('\n'); end >= 0; end = text.indexOf('\n', start)) {
            lines.addElement(text.substring(start, end));
            start = end + 1;
        }
        // Text after the last newline becomes the last line; an empty resource yields an empty
        // array.
        if (start < text.length()) {
            lines.addElement(text.substring(start));
        }

        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
