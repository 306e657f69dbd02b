// Stand-in for Forge's NetworkHooks.openScreen: the server menu, the extra data, then on the client side the
// menu built by the menu type from those bytes and the screen bound to that type.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        // Unlike Forge, which closes the current menu first and sends the extra data by packet,
        // this stub builds the client menu and screen directly in-process.
        int containerId = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        player.f_36096_ = menu;
        menu.remote = openOnClient(menu.getType(), containerId, provider.m_5446_(), extraData);
    }

    private static <T extends AbstractContainerMenu> T openOnClient(MenuType<T> type, int containerId, Component title, FriendlyByteBuf extraData) {
        Minecraft minecraft = Minecraft.getInstance();
        T menu = type.create(containerId, minecraft.player.m_150109_(), extraData);
        MenuScreens.ScreenConstructor<T, ?> screen = MenuScreens.getScreenFactory(type);
        if (screen != null) {
            minecraft.setScreen(screen.create(menu, minecraft.player.m_150109_(), title));
        }
        return menu;
    }
}
