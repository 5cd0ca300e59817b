// Stand-in for Minecraft's net.minecraft.world.item.MaceItem: the mace
package net.minecraft.world.item;

public class MaceItem extends Item {
    public MaceItem(Properties properties) {
        super(properties);
    }
}
