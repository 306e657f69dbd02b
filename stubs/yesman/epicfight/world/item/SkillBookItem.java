// Stand-in for Epic Fight's SkillBookItem: the book keeps its skill's id in the stack's tag.
package yesman.epicfight.world.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.skill.Skill;

public class SkillBookItem extends Item {
    public SkillBookItem(Item.Properties properties) {
        super(properties);
    }

    public static void setContainingSkill(Skill skill, ItemStack stack) {
        stack.m_41784_().m_128359_("skill", skill.getRegistryName().toString());
    }
}
