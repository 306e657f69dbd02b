// Stand-in for Epic Fight's SkillCategories: the five learnable categories the mod lists.
package yesman.epicfight.skill;

public enum SkillCategories implements SkillCategory {
    DODGE,
    GUARD,
    PASSIVE,
    MOVER,
    IDENTITY;

    @Override
    public boolean learnable() {
        return true;
    }
}
