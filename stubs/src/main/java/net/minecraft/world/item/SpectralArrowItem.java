// Stand-in for Minecraft's net.minecraft.world.item.SpectralArrowItem: spectral arrows
package net.minecraft.world.item;

public class SpectralArrowItem extends ArrowItem {
    public SpectralArrowItem(Properties properties) {
        super(properties);
    }
}
