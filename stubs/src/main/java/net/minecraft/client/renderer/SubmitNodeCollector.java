// Stand-in for Minecraft's net.minecraft.client.renderer.SubmitNodeCollector: render submissions, grouped by order
package net.minecraft.client.renderer;

public interface SubmitNodeCollector extends OrderedSubmitNodeCollector {
    /** Submissions made through the result are drawn in ascending order; plain ones have order 0. */
    OrderedSubmitNodeCollector order(int order);
}
