// Stand-in for Minecraft's RenderType: a name for the overlay layer, drawn here as a plain fill.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType GUI_GHOST_RECIPE_OVERLAY = new RenderType();

    public static RenderType m_285811_() {
        return GUI_GHOST_RECIPE_OVERLAY;
    }
}
