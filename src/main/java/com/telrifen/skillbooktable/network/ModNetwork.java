/*
 * Opens the mod's single channel and registers CPSelectSkill on it.
 */
package com.telrifen.skillbooktable.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {

	private static final String PROTOCOL_VERSION = "1";

	/**
	 * Both version checks accept only an exact "1", so peers with different PROTOCOL_VERSION
	 * values are treated as incompatible.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
		new ResourceLocation("epicfight_skillbook_table", "main"),
		() -> PROTOCOL_VERSION,
		version -> PROTOCOL_VERSION.equals(version),
		version -> PROTOCOL_VERSION.equals(version)
	);

	private ModNetwork() {}

	public static void register() {
		// Ids follow registration order from 0, so new messages belong after CPSelectSkill.
		int id = 0;
		CHANNEL.registerMessage(id++, CPSelectSkill.class,
			CPSelectSkill::encode,
			CPSelectSkill::decode,
			CPSelectSkill::handle);
	}
}
