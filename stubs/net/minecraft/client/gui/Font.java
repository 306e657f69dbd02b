// Stand-in for Minecraft's Font: GuiGraphics draws text with a plain system font instead.
package net.minecraft.client.gui;

public class Font {
}
