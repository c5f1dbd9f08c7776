package unnamed;

/**
 * Sets up a scene before the engine enters play.
 */
public final class SceneLoader {

    /**
     * A new game has had its art loaded by the menu; a resumed one has not, so it is loaded here.
     */
    public static void setup(byte scene, boolean resumed) {
        if (resumed) {
            Assets.prepareGame();
        }
        GameData.currentScene = scene;
    }
}
