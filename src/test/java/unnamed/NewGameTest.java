/*
 * Checks that starting the game, opening the menu and pressing fire enters play on scene 0: the
 * scene's placeholder colour fills the screen centre, the menu images are released and the
 * resource cache is empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void firstEntryStartsPlayOnSceneZeroAndFreesTheMenu() throws InterruptedException {
        Game.start();
        Game.menu();
        Game.press(Device.keyFire);

        // The placeholder art of scene 0 fills the screen.
        assertEquals(0x336633, Game.pixel(Game.screen(), Device.centerX, Device.centerY));
        assertEquals(0, GameData.currentScene);
        assertNull(Assets.menuBackground);
        assertNull(Assets.menuItemImages);
        assertTrue(ResourceManager.cache.isEmpty());
    }
}
