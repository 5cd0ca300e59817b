package drarivio.weaponmaster.setup.configs;

import org.apache.commons.lang3.tuple.Pair;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds the one common config and its spec. Both are built together, once, when this class loads.
 */
public final class ConfigHolder {
	public static final CommonConfig COMMON;
	public static final ForgeConfigSpec COMMON_SPEC;

	static {
		// configure runs the CommonConfig constructor against the builder, so every value in
		// COMMON belongs to COMMON_SPEC.
		final Pair<CommonConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(CommonConfig::new);
		COMMON = specPair.getLeft();
		COMMON_SPEC = specPair.getRight();
	}
}
