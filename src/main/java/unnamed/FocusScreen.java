package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A full-screen screen driven by GameEngine: start when it is entered, reset when it is left, then
 * keys, update and paint in between.
 */
public abstract class FocusScreen {

    public abstract void onKeyPress(int keyCode);

    public abstract void onKeyRelease(int keyCode);

    public abstract void onPointerEvent(int x, int y);

    public abstract void paint(Graphics g);

    public abstract void update();

    public abstract void start(int state);

    public abstract void reset();

    public static void resetClip(Graphics g) {
        g.setClip(0, 0, Device.screenWidth, Device.screenHeight);
    }
}
