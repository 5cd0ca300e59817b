package drarivio.weaponmaster.setup.playerdata;

/**
 * Implemented on every Player by WMPlayerMixin, so a player's display data can be read and replaced.
 */
public interface IPlayerData {
	PlayerData getPlayerData();
	void setPlayerData(PlayerData newdata);
}
