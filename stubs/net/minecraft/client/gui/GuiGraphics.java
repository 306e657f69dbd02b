// Stand-in for Minecraft's GuiGraphics: draws onto an image. Fills blend with alpha, text uses a system font,
// items and textures are plain squares coloured from their id, tooltips are a box of lines.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private int offsetX;
    private int offsetY;

    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        this.graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8));
    }

    public BufferedImage image() {
        return image;
    }

    /** Moves what is drawn next, as vanilla's pose translation does. */
    public void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(offsetX + Math.min(x1, x2), offsetY + Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_285944_(RenderType renderType, int x1, int y1, int x2, int y2, int argb) {
        m_280509_(x1, y1, x2, y2, argb);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        m_280509_(x, y, x + width, y + height, 0xFF000000 | texture.hashCode());
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | ForgeRegistries.ITEMS.getKey(stack.m_41720_()).hashCode());
        }
    }

    public void m_280203_(ItemStack stack, int x, int y) {
        m_280480_(stack, x, y);
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        m_280302_(font, stack, x, y, null);
    }

    /**
     * Only the count or the given text is drawn; vanilla also draws the durability bar and the
     * cooldown overlay here.
     */
    public void m_280302_(Font font, ItemStack stack, int x, int y, @Nullable String text) {
        if (!stack.m_41619_() && (text != null || stack.m_41613_() != 1)) {
            String count = text == null ? String.valueOf(stack.m_41613_()) : text;
            m_280056_(font, count, x + 17 - width(count), y + 9, 0xFFFFFF, true);
        }
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** Text is drawn without its shadow. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        graphics.setColor(new Color(color & 0xFFFFFF));
        graphics.drawString(text, offsetX + x, offsetY + y + 7);
        return x + width(text);
    }

    /**
     * The box always sits at a fixed offset from the mouse and lines are evenly spaced, whereas
     * vanilla moves a tooltip that would leave the screen and leaves a small extra gap under the
     * first line.
     */
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        int width = lines.stream().mapToInt(line -> width(line.getString())).max().orElse(0);
        int x = mouseX + 12;
        int y = mouseY - 12;
        int height = lines.size() * 10;
        m_280509_(x - 3, y - 3, x + width + 3, y + height + 1, 0xF0100010);
        m_280509_(x - 2, y - 2, x + width + 2, y + height, 0xFF5000FF);
        m_280509_(x - 1, y - 1, x + width + 1, y + height - 1, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            Component line = lines.get(i);
            int color = line instanceof MutableComponent text && text.getFormatting() != null ? text.getFormatting().color : 0xFFFFFF;
            m_280614_(font, line, x, y + i * 10, color, true);
        }
    }

    private int width(String text) {
        return graphics.getFontMetrics().stringWidth(text);
    }
}
