// Stand-in for Minecraft's MenuType, built by Forge's IForgeMenuType.create from a factory that reads extra data.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    public T create(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        return factory.create(containerId, playerInventory, extraData);
    }
}
