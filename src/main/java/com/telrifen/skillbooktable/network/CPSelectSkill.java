/*
 * Carries a client's skill choice for one numbered container to the server, where it is applied to
 * a SkillBookTableMenu; a null skill stands for a cleared choice. encode and decode must keep the
 * same field order: the id, a presence flag, then the skill only when the flag is true.
 */
package com.telrifen.skillbooktable.network;

import com.telrifen.skillbooktable.menu.SkillBookTableMenu;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class CPSelectSkill {

	private final int containerId;
	@Nullable private final ResourceLocation skill;

	public CPSelectSkill(int containerId, @Nullable ResourceLocation skill) {
		this.containerId = containerId;
		this.skill = skill;
	}

	public static void encode(CPSelectSkill msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.containerId);
		buf.writeBoolean(msg.skill != null);
		if (msg.skill != null) {
			buf.m_130085_(msg.skill);
		}
	}

	public static CPSelectSkill decode(FriendlyByteBuf buf) {
		int containerId = buf.m_130242_();
		ResourceLocation skill = buf.readBoolean() ? buf.m_130281_() : null;
		return new CPSelectSkill(containerId, skill);
	}

	/**
	 * The work is queued onto the server's main thread. It is dropped unless there is a sender,
	 * the id equals the sender's f_36096_.f_38840_, and that f_36096_ is a SkillBookTableMenu. A
	 * null skill only clears the selection.
	 */
	public static void handle(CPSelectSkill msg, Supplier<NetworkEvent.Context> context) {
		context.get().enqueueWork(() -> {
			ServerPlayer player = context.get().getSender();
			if (player != null && player.f_36096_.f_38840_ == msg.containerId) {
				if (player.f_36096_ instanceof SkillBookTableMenu menu) {
					menu.setSelectedSkill(msg.skill);
					if (msg.skill != null) {
						menu.fillFromInventory(player);
					}
				}
			}
		});
		context.get().setPacketHandled(true);
	}
}
