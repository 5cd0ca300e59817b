// Stand-in for Minecraft's net.minecraft.client.input.InputWithModifiers: an input carrying GLFW modifier bits
package net.minecraft.client.input;

public interface InputWithModifiers {
    int modifiers();
}
