// Stand-in for Minecraft's client: the open screen and the player. The stand-in runs one player object for
// both sides, so "player" is also the server player on the other end of the client's connection.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The default 854x480 window at gui scale 2. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    public final Font font = new Font();
    public ServerPlayer player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
