/*
 * Mod entry point. The constructor hands the mod event bus to ModRegistry and subscribes two setup
 * listeners. Common setup queues the network channel registration, and client setup queues binding
 * the table menu type to the screen constructor.
 */
package com.telrifen.skillbooktable;

import com.telrifen.skillbooktable.client.SkillBookTableScreen;
import com.telrifen.skillbooktable.network.ModNetwork;
import com.telrifen.skillbooktable.registry.ModRegistry;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("epicfight_skillbook_table")
public class SkillBookTableMod {

	public static final Logger LOGGER = LoggerFactory.getLogger("epicfight_skillbook_table");

	public SkillBookTableMod() {
		// The bus comes from the loading context, so that context must be started before the mod
		// is constructed, as TableSession.boot does.
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		ModRegistry.register(modBus);
		modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::commonSetup);
		modBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, this::clientSetup);
	}

	private void commonSetup(FMLCommonSetupEvent event) {
		// Queued rather than run inline, so the channel is registered as deferred setup work.
		event.enqueueWork(ModNetwork::register);
	}

	/**
	 * Client setup is posted on the client only, so the screen class is never loaded on a dedicated
	 * server.
	 */
	private void clientSetup(FMLClientSetupEvent event) {
		event.enqueueWork(() -> MenuScreens.m_96206_(ModRegistry.SKILL_BOOK_TABLE_MENU.get(), SkillBookTableScreen::new));
	}
}
