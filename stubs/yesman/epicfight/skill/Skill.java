// Stand-in for Epic Fight's Skill: a registry name and a category, with the name key and texture path built from the name.
package yesman.epicfight.skill;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Skill {
    private final ResourceLocation registryName;
    private final SkillCategory category;

    public Skill(ResourceLocation registryName, SkillCategory category) {
        this.registryName = registryName;
        this.category = category;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public SkillCategory getCategory() {
        return category;
    }

    public Component getDisplayName() {
        return Component.m_237115_("skill." + registryName.getNamespace() + "." + registryName.getPath());
    }

    public ResourceLocation getSkillTexture() {
        return new ResourceLocation(registryName.getNamespace(), "textures/gui/skills/" + registryName.getPath() + ".png");
    }
}
