// Stand-in for Epic Fight's SkillManager: the skill registry, which the host fills.
package yesman.epicfight.api.data.reloader;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import yesman.epicfight.skill.Skill;

public class SkillManager {
    private static final ForgeRegistry<Skill> SKILLS = ForgeRegistry.of(new ResourceKey<>(new ResourceLocation("epicfight", "skill")));

    public static ForgeRegistry<Skill> getSkillRegistry() {
        return SKILLS;
    }

    @Nullable
    public static Skill getSkill(String name) {
        ResourceLocation id = ResourceLocation.m_135820_(name);
        return id == null ? null : SKILLS.getValue(id);
    }
}
