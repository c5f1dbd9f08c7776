package unnamed;

import com.molyfun.engine._main.XSCQ;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas and its loop. State 1 is the main menu, 2 play on a scene; keys and the
 * pointer go to the current screen, and each frame runs its update, then a paint.
 */
public final class GameEngine extends Canvas implements Runnable {

    public static int frameCounter = 0;
    private static GameEngine instance;

    private byte state = 0;
    private byte scene = 0;
    private FocusScreen screen;

    public GameEngine() {
        setFullScreenMode(true);
        Device.screenWidth = getWidth();
        Device.screenHeight = getHeight();
        Device.centerX = Device.screenWidth / 2;
        Device.centerY = Device.screenHeight / 2;
        instance = this;
    }

    public static GameEngine getInstance() {
        return instance;
    }

    /**
     * Leaves the current screen and enters the next: state 1 builds a main menu opened in state
     * menuState, state 2 shows scene.
     */
    public final void changeState(byte state, int menuState, int scene) {
        if (this.screen != null) {
            this.screen.reset();
            this.screen = null;
        }
        this.state = state;
        this.scene = (byte) scene;

        if (state == 1) {
            this.screen = new SettingsMenu(menuState);
            this.screen.start(menuState);
        }
    }

    public final void paint(Graphics g) {
        FocusScreen current = this.screen;

        if (this.state == 2) {
            DrawUtil.drawImage(Assets.sceneImages[this.scene], g, Device.centerX, Device.centerY, 3, 0);
        } else if (current != null) {
            current.paint(g);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (this.screen != null) {
            this.screen.onKeyPress(keyCode);
        }
    }

    protected final void keyReleased(int keyCode) {
        if (this.screen != null) {
            this.screen.onKeyRelease(keyCode);
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (this.screen != null) {
            this.screen.onPointerEvent(x, y);
        }
    }

    /**
     * Runs until the MIDlet exits, at about 12 frames a second.
     */
    public final void run() {
        while (XSCQ.getMidlet() != null) {
            FocusScreen current = this.screen;

            if (current != null) {
                current.update();
            }
            frameCounter++;
            repaint();
            serviceRepaints();

            try {
                Thread.sleep(80);
            } catch (InterruptedException ex) {
                Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + ex);
                Log.flush();
            }
        }
    }
}
