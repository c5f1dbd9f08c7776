package unnamed;

/**
 * The corner of a 176 x 208 layout centred on the screen; the corner panels are placed from it.
 */
public final class LayoutConfig {

    private static LayoutConfig instance;

    public int originX = (Device.screenWidth - 176) / 2;
    public int originY = (Device.screenHeight - 208) / 2;

    public static LayoutConfig getInstance() {
        if (instance == null) {
            instance = new LayoutConfig();
        }
        return instance;
    }
}
