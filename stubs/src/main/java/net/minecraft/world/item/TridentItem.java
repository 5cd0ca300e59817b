// Stand-in for Minecraft's net.minecraft.world.item.TridentItem: the trident
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }
}
