package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The continue-game screen: one line a saved game, a blinking cursor, and the chosen game resumed.
 */
public final class LoadMenu {

    private static LoadMenu instance;
    /**
     * 0: opened from the main menu, whose carousel the right soft key returns to.
     */
    private static byte mode = 0;
    /**
     * Keys are taken only while enabled.
     */
    private static boolean enabled = false;

    private String[] entries;
    private byte cursor = 0;
    private byte cursorOffset = 0;

    public static LoadMenu getInstance() {
        if (instance == null) {
            instance = new LoadMenu();
        }
        return instance;
    }

    public static void setMode(byte value) {
        mode = value;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Builds the lines from GameData's saved games, or the one line that says there is none.
     */
    public final void init() {
        this.cursor = 0;
        this.entries = new String[GameData.savedScenes.length];

        for (byte i = 0; i < this.entries.length; i++) {
            this.entries[i] = "存档" + (i + 1) + "  场景" + (GameData.savedScenes[i] + 1);
        }
        if (this.entries.length == 0) {
            this.entries = new String[]{"没有存档"};
        }
    }

    public final void keyPressed(int keyCode) {
        if (!enabled) {
            return;
        }
        byte saves = (byte) GameData.savedScenes.length;

        if ((keyCode == Device.keyUp || keyCode == Canvas.KEY_NUM2) && this.cursor > 0) {
            this.cursor--;
        } else if ((keyCode == Device.keyDown || keyCode == Canvas.KEY_NUM8) && this.cursor < saves - 1) {
            this.cursor++;
        } else if ((keyCode == Device.keyFire || keyCode == Device.keySoftLeft || keyCode == Canvas.KEY_NUM5) && saves > 0) {
            SceneLoader.setup(GameData.savedScenes[this.cursor], true);
            GameEngine.getInstance().changeState((byte) 2, 0, GameData.currentScene);
        } else if (keyCode == Device.keySoftRight && mode == 0) {
            SettingsMenu.resetState();
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, Device.screenWidth, Device.screenHeight);
        g.setColor(0xFFCC66);
        g.setFont(Fonts.largeFont);
        g.drawString("继续游戏", Device.centerX, 30, Graphics.HCENTER | Graphics.BOTTOM);

        DrawUtil.drawTextBlock(g, false, 0xFFCC66, 40, 50, 0, 8, this.entries, 0);
        if (GameData.savedScenes.length > 0) {
            DrawUtil.drawImage(Assets.smallArrow, g, 34 - this.cursorOffset,
                    50 + this.cursor * (Fonts.largeLineHeight + 8), Graphics.RIGHT | Graphics.TOP, 0);
            DrawUtil.drawSoftKey(g, 0xFFCC66, (byte) 0, 4, Device.screenWidth - 4, Device.screenHeight - 4);
        }
        DrawUtil.drawSoftKey(g, 0xFFCC66, (byte) 1, 4, Device.screenWidth - 4, Device.screenHeight - 4);
    }

    /**
     * The cursor steps out by 4 pixels, alternating every 5 frames.
     */
    public final void update() {
        this.cursorOffset = (byte) (GameEngine.frameCounter % 10 > 4 ? 4 : 0);
    }
}
