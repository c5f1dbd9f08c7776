package unnamed;

/**
 * The handset's figures: the screen, set by GameEngine before the menu is built, and the key codes
 * of the Large device skin.
 */
public final class Device {

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int centerX = 0;
    public static int centerY = 0;

    public static final int keyUp = -1;
    public static final int keyDown = -2;
    public static final int keyLeft = -3;
    public static final int keyRight = -4;
    public static final int keyFire = -5;
    public static final int keySoftLeft = -6;
    public static final int keySoftRight = -7;

    /**
     * TextPanel hides its load-error alert only when both are set.
     */
    public static boolean hideErrors = false;
    public static boolean releaseBuild = false;
}
