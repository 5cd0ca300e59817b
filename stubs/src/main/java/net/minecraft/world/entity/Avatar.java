// Stand-in for Minecraft's net.minecraft.world.entity.Avatar: a player-shaped living entity
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Avatar extends LivingEntity {
    /**
     * Fixed at RIGHT here; in Minecraft the main arm follows the player's setting.
     */
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    protected Avatar(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public HumanoidArm getMainArm() {
        return mainArm;
    }
}
