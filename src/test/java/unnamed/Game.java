package unnamed;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet headless on the Large device, once a JVM, and drives its engine.
 */
final class Game {

    static GameEngine engine;

    static GameEngine start() throws InterruptedException {
        if (engine == null) {
            Headless.main(new String[]{"--device", "org/microemu/device/large/device.xml", "--rms", "memory",
                    "--appclassloader", "system", "com.molyfun.engine._main.XSCQ"});
            for (int i = 0; i < 100 && GameEngine.getInstance() == null; i++) {
                Thread.sleep(50);
            }
            engine = GameEngine.getInstance();
        }
        return engine;
    }

    /**
     * A new menu on the carousel, as the engine builds it.
     */
    static void menu() {
        engine.changeState((byte) 1, 0, 0);
    }

    static void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            engine.keyPressed(keyCode);
        }
    }

    static Image screen() {
        Image image = Image.createImage(Device.screenWidth, Device.screenHeight);
        engine.paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
