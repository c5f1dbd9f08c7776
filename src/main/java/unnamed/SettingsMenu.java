/*
 * Runs the title menu and its sub-screens as one state machine keyed by state: 0 is the carousel
 * of entries, 1 hands control to LoadMenu, 2 edits the sound switch, 4 and 8 show scrolling about
 * and help text, 16 asks to quit and 32 offers to open a web page through platformRequest.
 * onKeyPress only changes state and fields, and paint draws whatever state is current, so a key
 * takes visible effect on the next paint. start must run before states 1, 16 or 32 are used,
 * because it sets the shared LoadMenu and loads lastImage. The scroll offset, layout and instance
 * are static and shared.
 */
package unnamed;

import com.molyfun.engine._main.XSCQ;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SettingsMenu extends FocusScreen {
    
    /**
     * Position in optionCodes, not an action code; the wrapping in onKeyPress keeps it within 0 to
     * optionCodes.length - 1.
     */
    private byte selectedIndex = 0;
    /**
     * The default 2 is always overwritten by the constructor argument.
     */
    private byte state = 2;
    // Action codes in the order the menu entries are shown
    private byte[] optionCodes = {0, 1, 6, 2, 3, 4, 5};
    /**
     * Indexed by use: 0 titles the sound panel, 1 and 2 title the help and about pages, 3 is the
     * quit question, and 4 and 5 are the on and off values shown in the sound panel.
     */
    private static String[] menuLabels = new String[]{"音效开关", "帮助", "关于", "确定退出游戏?", "打开", "关闭"};
    private byte menuArrowOffset = 0;
    /**
     * Pending sound choice: copied from SoundSettings.enabled when state 2 opens and written back
     * only when the player confirms.
     */
    private boolean soundOn = SoundSettings.enabled;
    private byte arrowOffset = 0;
    /**
     * Only used inside state 16: 0 shows the quit question and 1 shows lastImage with a second
     * prompt; only resetSubState sets it back to 0.
     */
    private byte subState = 0;
    private Image lastImage;
    /**
     * Set in start and used by states 1 in key handling, painting and update.
     */
    private static LoadMenu loadMenu;
    /**
     * The most recently constructed menu; resetState acts on it.
     */
    private static SettingsMenu instance;
    private static LayoutConfig layout;

    /**
     * In state 32 this holds platformRequest's return value.
     */
    public static boolean linkOpened = false;
    public static String[] messages = new String[]{"您确定访问", "游戏频道吗?"};

    /**
     * Never positive and changes in steps of scrollStep; help and about share it, so it is zeroed
     * when either page opens.
     */
    private static short scrollOffset = 0;
    private static byte itemSpacing = 4;
    private static byte scrollStep = 22;
    /**
     * Evaluated once when the class initialises, from Device.screenHeight at that moment; on a
     * 320-pixel screen it is 256.
     */
    private static short visibleHeight = (short) (Device.screenHeight - 64);

    /**
     * Registers this object as the static instance before anything else, so resetState can reach
     * it.
     */
    public SettingsMenu(int state) {
        instance = this;
        layout = LayoutConfig.getInstance();
        this.state = (byte) state;
        GameData.init();
        Preloader.load();
    }

    public final void onKeyRelease(int keyCode) {
    }

    public final void onPointerEvent(int x, int y) {
    }

    /**
     * Key handling is chosen by the current state; keys in states without a case are ignored.
     */
    public final void onKeyPress(int keyCode) {
        switch (state) {
            case 0:
                // The index wraps at both ends of optionCodes.
                if (keyCode == Device.keyLeft || keyCode == Canvas.KEY_NUM4) {
                // Pre-decrement makes 0 become -1, which fails the test and selects the last
                // entry, index 6.
                selectedIndex = (byte) (--selectedIndex > -1 ? selectedIndex : optionCodes.length - 1);
                }

                if (keyCode == Device.keyRight || keyCode == Canvas.KEY_NUM6) {
                // From index 6 the increment gives 7, which is not below the length 7, so
                // selection wraps to 0.
                selectedIndex = ++selectedIndex < optionCodes.length ? selectedIndex : 0;
                }

                if (keyCode == Device.keyFire || keyCode == Device.keySoftLeft || keyCode == Canvas.KEY_NUM5) {
                    // Dispatches on the action code stored at the selected position, so reordering
                    // optionCodes changes the carousel order without changing what each code does.
                    switch (optionCodes[selectedIndex]) {
                        case 0:
                            startNewGame();
                            break;
                        case 1:
                            state = 1;
                            break;
                        case 2:
                            state = 2;
                            // Re-reads the stored setting so a toggle cancelled earlier does not
                            // carry over into this visit.
                            soundOn = SoundSettings.enabled;
                            break;
                        case 3:
                            state = 8;
                            scrollOffset = 0;
                            break;
                        case 4:
                            state = 4;
                            scrollOffset = 0;
                            break;
                        case 5:
                            state = 16;
                            break;
                        case 6:
                            state = 32;
                            break;
                    }
                }

                break;
            case 1:
                // LoadMenu gets every key while this state is active; leaving state 1 depends on
                // code outside this method.
                loadMenu.keyPressed(keyCode);
                break;
            case 2:
                if (keyCode == Device.keyLeft || keyCode == Device.keyRight || keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.KEY_NUM6) {
                    // Flips only the pending copy; nothing is heard or saved until confirm.
                    soundOn = !soundOn;
                } else if (keyCode == Device.keySoftRight) {
                    // Cancel discards the pending value, which the next entry into state 2
                    // overwrites anyway.
                    state = 0;
                } else if (keyCode == Device.keySoftLeft || keyCode == Canvas.KEY_NUM5 || keyCode == Device.keyFire) {
                    // Confirm stores the choice and then starts or stops playback to match it.
                    SoundSettings.enabled = soundOn;

                    if (SoundSettings.enabled) {
                        SoundSettings.startSound();
                    } else {
                        SoundSettings.stopSound();
                    }

                    state = 0;
                }
                break;
            case 4:
            case 8:
                // Scrolling runs before the back check, so the soft right key also goes through
                // scrollMenu, where it matches no scroll key.
                scrollMenu(keyCode, state);
                if (keyCode == Device.keySoftRight) {
                    state = 0;
                }
                break;
            case 16:
                switch (subState) {
                    case 0:
                        if (keyCode == Device.keySoftRight) {
                            state = 0;
                        } else if (keyCode == Device.keySoftLeft) {
                            subState = 1;
                        }
                        break;
                    case 1:
                        if (keyCode == Device.keySoftRight) {
                            // In the second quit prompt the right soft key leaves the application.
                            XSCQ.exit();
                        } else if (keyCode == Device.keySoftLeft) {
                            try {
                                linkOpened = true;
                                XSCQ.getMidlet().platformRequest("http://games.example/go/channel");

                                if (linkOpened) {
                                    XSCQ.exit();
                                }
                            } catch (ConnectionNotFoundException ex) {
                                // When no handler exists for the request the error is logged and
                                // the screen stays on the prompt.
                                Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" +
                                        ex);
                                Log.println("@<com.molyfun.engine.focus.impl.SysMenu.keypressed>");
                                ex.printStackTrace();
                                Log.flush();
                            }
                        }
                        break;
                }
                break;
            case 32:
                if (keyCode == Device.keySoftRight) {
                    state = 0;
                } else if (keyCode == Device.keySoftLeft) {
                    try {
                        // platformRequest returns true when the MIDlet must exit before the
                        // request can be served, so the game exits only in that case.
                        linkOpened = XSCQ.getMidlet().platformRequest("http://games.example/go/channel");

                        if (linkOpened) {
                            XSCQ.exit();
                        }
                    } catch (ConnectionNotFoundException ex) {
                        Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" +
                                ex);
                        Log.println("@<com.molyfun.engine.focus.impl.SysMenu.keypressed>");
                        ex.printStackTrace();
                        Log.flush();
                    }
                }
                break;
        }
    }

    public final void paint(Graphics g) {
        FocusScreen.resetClip(g);

        switch (state) {
            case 0:
                DrawUtil.drawImage(Assets.menuBackground, g, Device.centerX, Device.centerY, 3, 0);
                // Both the background and the selected entry image are centred; the image is
                // chosen by action code, so menuItemImages is indexed by code, not by position.
                DrawUtil.drawImage(Assets.menuItemImages[optionCodes[this.selectedIndex]], g, Device.centerX, Device.screenHeight * 3 / 4 + 20, 3, 0);

                // Alternates between 10 and 20 every 10 frames, so the two arrows move 10 pixels
                // outward and back.
                this.menuArrowOffset = (byte) (GameEngine.frameCounter % 20 > 9 ? 20 : 10);
                DrawUtil.drawImage(Assets.menuArrow, g, Device.screenWidth / 4 - this.menuArrowOffset, Device.screenHeight * 3 / 4 + 20, 10, 0);
                // The right arrow is the same image mirrored and placed symmetrically on the other
                // side.
                DrawUtil.drawImage(Assets.menuArrow, g, Device.screenWidth * 3 / 4 + this.menuArrowOffset, Device.screenHeight * 3 / 4 + 20, 6, Sprite.TRANS_MIRROR);
                break;
            case 1:
                loadMenu.paint(g);
                break;
            case 2:
                drawSoundMenu(g);
                break;
            case 4:
            case 8:
                drawHelpMenu(g, state);
                break;
            case 16:
                switch (subState) {
                    case 0:
                        g.setColor(0xFFCC66);
                        g.setFont(Fonts.largeFont);
                        g.drawString(menuLabels[3], Device.centerX, Device.screenHeight / 3, Graphics.HCENTER | Graphics.TOP);
                        DrawUtil.drawSoftKey(g, 0xFFCC66, (byte) 0, 4, Device.screenWidth - 4, Device.screenHeight - 4);
                        DrawUtil.drawSoftKey(g, 0xFFCC66, (byte) 1, 4, Device.screenWidth - 4, Device.screenHeight - 4);
                        break;
                    case 1:
                        // lastImage comes from start; the prompt text is not drawn here.
                        g.drawImage(lastImage, Device.centerX, Device.centerY, Graphics.HCENTER | Graphics.VCENTER);

                        DrawUtil.drawSoftKey(g, 0xFFCC66, (byte) 0, 4, Device.screenWidth - 4, Device.screenHeight - 4);
                        DrawUtil.drawSoftKey(g, 0xFFCC66, (byte) 1, 4, Device.screenWidth - 4, Device.screenHeight - 4);
                        break;
                }
                break;
            case 32:
                // Drawn 25 pixels above centre so the two message lines fit below it around
                // centerY + 40.
                g.drawImage(lastImage, Device.centerX, Device.centerY - 25, Graphics.HCENTER | Graphics.VCENTER);

                g.setColor(0xFFFFFF);
                g.drawString(messages[0], Device.centerX, Device.centerY + 40, Graphics.HCENTER | Graphics.BOTTOM);
                g.drawString(messages[1], Device.centerX, Device.centerY + 42, Graphics.HCENTER | Graphics.TOP);
                DrawUtil.drawSoftKey(g, 0xFFCC66, (byte) 0, 4, Device.screenWidth - 4, Device.screenHeight - 4);
                DrawUtil.drawSoftKey(g, 0xFFCC66, (byte) 1, 4, Device.screenWidth - 4, Device.screenHeight - 4);
                break;
        }
    }

    /**
     * Only state 1 needs per-frame work; the other states change only on keys.
     */
    public final void update() {
        switch (state) {
            case 1:
                loadMenu.update();
                break;
        }
    }

    /**
     * Asset preparation, new-game data and the first scene setup run before the engine switches to
     * state 2 with GameData.currentScene, so the scene must be set up before changeState reads it.
     */
    private static void startNewGame() {
        Assets.prepareGame();
        GameData.prepareNewGame();
        SceneLoader.setup((byte) 0, false);
        GameEngine.getInstance().changeState((byte) 2, 0, GameData.currentScene);
    }

    public final void resetSubState() {
        this.subState = 0;
    }

    /**
     * Unloads menu assets and drops lastImage, so start must run again before states 16 or 32 are
     * drawn.
     */
    public final void reset() {
        Assets.unloadMenu();

        this.lastImage = null;
        this.state = 0;
        this.selectedIndex = 0;
    }

    /**
     * Loads menu assets and puts LoadMenu into mode 0 before loading lastImage; a missing image is
     * logged and reported in an alert set to Alert.FOREVER, which stays until dismissed.
     */
    public final void start(int state) {
        Assets.loadMenu();
        loadMenu = LoadMenu.getInstance();
        LoadMenu.setMode((byte) 0);
        LoadMenu.setEnabled(true);
        loadMenu.init();

        try {
            this.lastImage = Assets.loadImage("/g/last.png");
        } catch (IOException ex) {
            Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" +
                    ex);
            ex.printStackTrace();
            Log.flush();

            Alert alert = new Alert("出现错误!", ex.toString(), null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            XSCQ.getDisplay().setCurrent(alert);
        }
    }

    /**
     * Returns whichever menu was built last to the carousel.
     */
    public static void resetState() {
        instance.state = 0;
    }

    public static void newGame() {
        startNewGame();
    }

    /**
     * The panel is 120 by 120 at originX + 28, originY + 42, with a 40-pixel title band; the
     * arrows, value text and soft keys are placed relative to that same corner.
     */
    private void drawSoundMenu(Graphics g) {
        PanelPainter.drawPanel(g, layout.originX + 7 * 4, layout.originY + 42, 30 * 4, 30 * 4);
        PanelPainter.drawTitle(g, menuLabels[0], PanelPainter.borderColor, layout.originX + 7 * 4, (layout.originY + 42), 30 * 4, 10 * 4);
        // Blinking offset for the left/right arrows
        this.arrowOffset = (byte) (GameEngine.frameCounter % 10 > 4 ? 10 : 0);

        // The left arrow is anchored by its right edge and shifts 10 pixels left on alternate
        // five-frame blocks; the right arrow mirrors it.
        DrawUtil.drawImage(Assets.smallArrow, g, layout.originX + 7 * 4 + 40 - this.arrowOffset, layout.originY + 42 + 53,
              Graphics.RIGHT | Graphics.TOP, 0);
        DrawUtil.drawImage(Assets.smallArrow, g, layout.originX + 7 * 4 + 30 * 4 - 40 + this.arrowOffset, layout.originY + 42 + 53,
              0, Sprite.TRANS_MIRROR);

        // Shows the pending value, not the stored setting.
        g.drawString(
                this.soundOn ?
                menuLabels[4] :
                menuLabels[5], layout.originX + 7 * 4 + 60, (layout.originY + 42 + 50), Graphics.HCENTER | Graphics.TOP);
        DrawUtil.drawSoftKey(g, PanelPainter.borderColor, (byte) 0,
              layout.originX + 7 * 4 + 4, layout.originX + 7 * 4 + 30 * 4 - 4,
              layout.originY + 42 + 30 * 4 - 4);
        DrawUtil.drawSoftKey(g, PanelPainter.borderColor, (byte) 1,
              layout.originX + 7 * 4 + 4, layout.originX + 7 * 4 + 30 * 4 - 4,
              layout.originY + 42 + 30 * 4 - 4);
    }

    /**
     * State 8 picks the help text and state 4 the about text; any other type leaves title null and
     * draws no body.
     */
    public static void drawHelpMenu(Graphics g, byte type) {
        g.setColor(0x000000);
        g.fillRect(0, 0, Device.screenWidth, Device.screenHeight);

        String title = null;
        String[] content = null;

        switch (type) {
            case 8:
                title = menuLabels[1];
                content = Assets.helpText;
                break;
            case 4:
                title = menuLabels[2];
                content = Assets.aboutText;
                break;
        }

        g.setColor(0xFFCC66);
        g.setFont(Fonts.largeFont);
        g.drawString(title, Device.centerX, 30, Graphics.HCENTER | Graphics.BOTTOM);
        // Text is clipped below the 34-pixel title area so that lines scrolled upward disappear
        // under it.
        g.setClip(0, 34, Device.screenWidth, visibleHeight);

        if (content != null) {
            // A negative scrollOffset moves the whole block up; drawing starts at y = 34 +
            // scrollOffset.
            DrawUtil.drawTextBlock(g, false, 0xFFCC66, 4, 34 +
                    scrollOffset, 0, 4, content, 0);
        }

        // The clip is reset before the soft key so it is drawn outside the text window.
        FocusScreen.resetClip(g);
        DrawUtil.drawSoftKey(g, 0xFFCC66, (byte) 1, 4, Device.screenWidth - 4, Device.screenHeight - 4);
    }

    public static void resetScroll() {
        scrollOffset = 0;
    }

    /**
     * Uses the same state-to-text mapping as drawHelpMenu, so the scroll limit matches the text
     * being drawn.
     */
    public static void scrollMenu(int keyCode, byte state) {
        String[] content = null;

        switch (state) {
            case 8:
                content = Assets.helpText;
                break;
            case 4:
                content = Assets.aboutText;
                break;
        }

        if (content == null) {
            return;
        }

        // Approximate height of the whole text, 4 pixels per line over the font height; 20 lines
        // with a 16-pixel line height give 400.
        int totalHeight = content.length * (Fonts.largeLineHeight + itemSpacing);

        if (keyCode == Device.keyDown || keyCode == Canvas.KEY_NUM8) {

            // Down scrolls while text still extends past the window; with height 400 and window
            // 256 the offset goes 0, -22 … -154, where 246 is no longer above 256.
            if (totalHeight + scrollOffset > visibleHeight) {
                scrollOffset -= scrollStep;
            }
        } else if ((keyCode == Device.keyUp ||
                keyCode == Canvas.KEY_NUM2) && scrollOffset < 0) {
            scrollOffset += scrollStep;
        }
    }
}
