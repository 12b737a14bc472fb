/*
 * Immutable channel description: name and icon are resource ids, and a scene of 0 or more sends
 * ShareManager down its single-picture path instead of the chooser.
 */
package common.core.sharing;

/** A share channel: its name and icon, and for WeChat the scene (0 chat, 1 moments; -1 for other channels). */
public class SharePlatform {
    private final int name;
    private final int icon;
    private final int scene;

    public SharePlatform(int name, int icon, int scene) {
        this.name = name;
        this.icon = icon;
        this.scene = scene;
    }

    public int getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getScene() {
        return scene;
    }
}
