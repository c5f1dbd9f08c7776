package unnamed;

import java.util.Hashtable;

/**
 * The cache of loaded images, by resource path, filled by Assets.loadImage.
 */
public final class ResourceManager {

    static final Hashtable cache = new Hashtable();

    public static void release() {
        cache.clear();
    }
}
