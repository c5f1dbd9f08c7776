package unnamed;

import com.molyfun.engine._main.XSCQ;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet headless on the Large device, once a JVM, and drives its engine.
 */
final class Game {

    static GameEngine engine;

    static void start() throws InterruptedException {
        if (engine == null) {
            Headless.main(new String[]{"--device", "org/microemu/device/large/device.xml", "--rms", "memory",
                    "--appclassloader", "system", "com.molyfun.engine._main.XSCQ"});
            for (int i = 0; i < 100 && XSCQ.getMidlet() == null; i++) {
                Thread.sleep(50);
            }
            engine = GameEngine.getInstance();
        }
    }

    /**
     * A new menu on the carousel, as the engine builds it.
     */
    static void menu() throws InterruptedException {
        serially(() -> engine.changeState((byte) 1, 0, 0));
    }

    static void press(int... keyCodes) throws InterruptedException {
        for (int keyCode : keyCodes) {
            serially(() -> engine.keyPressed(keyCode));
        }
    }

    /**
     * Runs action on the event thread, as the platform delivers keys, so that no paint of the
     * emulator's screen runs in the middle of it.
     */
    static void serially(Runnable action) throws InterruptedException {
        boolean[] done = new boolean[1];
        XSCQ.getDisplay().callSerially(() -> {
            try {
                action.run();
            } finally {
                synchronized (done) {
                    done[0] = true;
                    done.notify();
                }
            }
        });
        synchronized (done) {
            while (!done[0]) {
                done.wait();
            }
        }
    }

    static Image screen() {
        Image image = Image.createImage(Device.screenWidth, Device.screenHeight);
        Graphics g = image.getGraphics();
        g.setColor(0x000000);
        g.fillRect(0, 0, Device.screenWidth, Device.screenHeight);
        engine.paint(g);
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /**
     * Whether rows top to bottom - 1 of after are rows top + shift on of before.
     */
    static boolean shifted(Image before, Image after, int top, int bottom, int shift) {
        int w = before.getWidth();
        int[] a = new int[w];
        int[] b = new int[w];
        for (int y = top; y < bottom; y++) {
            before.getRGB(a, 0, w, 0, y + shift, w, 1);
            after.getRGB(b, 0, w, 0, y, w, 1);
            if (!java.util.Arrays.equals(a, b)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether anything other than background is drawn in the area; text is smoothed, so its
     * colour is not exact. Game.screen paints on black.
     */
    static boolean drawn(Image image, int background, int x, int y, int w, int h) {
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, x, y, w, h);
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) != background) {
                return true;
            }
        }
        return false;
    }
}
