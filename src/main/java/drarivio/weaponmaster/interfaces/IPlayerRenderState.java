/*
 * Lets renderer code store and read the Player behind a player render state.
 */
package drarivio.weaponmaster.interfaces;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.Player;

public interface IPlayerRenderState {
    Player getPlayer();
    void setPlayer(AbstractClientPlayer newPlayer);
}
