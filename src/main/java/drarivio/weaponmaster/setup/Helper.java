/*
 * Copies the client-side slot positions, rotations, scales, attachment and mover strings into the
 * common config values.
 */
package drarivio.weaponmaster.setup;

import drarivio.weaponmaster.WeaponMasterMod;
import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;

public class Helper {
    public static void setData(){
        try {
            // Three entries per slot: x, y and z. Any exception is swallowed, so values set before
            // a failing index keep their new values and later ones are skipped.
            for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum * 3; i++) {
                ConfigHolder.COMMON.positions[i].set(ClientOnlyForgeSetup.slotPositions[i]);
                ConfigHolder.COMMON.rotations[i].set(ClientOnlyForgeSetup.slotRotations[i]);
            }
            for(int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++)
                ConfigHolder.COMMON.scale[i].set(ClientOnlyForgeSetup.scale[i]);
            ConfigHolder.COMMON.slot_attachment.set(ClientOnlyForgeSetup.slotAttachment);
            ConfigHolder.COMMON.slotMover.set(ClientOnlyForgeSetup.slotMover);
        }catch (Exception ignored){
        }
    }
}
