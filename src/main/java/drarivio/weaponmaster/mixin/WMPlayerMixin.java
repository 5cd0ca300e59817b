/*
 * Gives every Player its own PlayerData through Mixin and advances that data once at the end of
 * each player tick.
 */
package drarivio.weaponmaster.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

@Mixin(value = Player.class, remap = false)
public abstract class WMPlayerMixin extends LivingEntity implements IPlayerData {

    public PlayerData playerData = new PlayerData();

    public WMPlayerMixin(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Injected at RETURN, so the data ticks after the player's own tick logic has finished.
     */
    @Inject(at = @At("RETURN"), method = "tick", cancellable = true)
    public void tick(CallbackInfo ci) {

        getPlayerData().tick(getPlayer());
    }

    public Player getPlayer() {
        // The double cast through Object is needed because the mixin class is not a Player at
        // compile time; at runtime this code runs inside Player.
        return (Player) (Object)this;
    }

    @Override
    public PlayerData getPlayerData() {
        return this.playerData;
    }

    @Override
    public void setPlayerData(PlayerData newdata) {
        this.playerData = newdata;
    }
}
