// Stand-in for Forge's net.minecraftforge.fml.IExtensionPoint: extension points a mod registers
package net.minecraftforge.fml;

import java.util.function.BiPredicate;
import java.util.function.Supplier;

public interface IExtensionPoint {
    /** The version shown to the other side, and the test of the other side's version (version, fromNetwork). */
    record DisplayTest(Supplier<String> suppliedVersion, BiPredicate<String, Boolean> remoteVersionTest) implements IExtensionPoint {
    }
}
