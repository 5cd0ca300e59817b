// Stand-in for Minecraft's net.minecraft.client.CameraType: first or third person view
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON(true),
    /**
     * No THIRD_PERSON_FRONT here, unlike the game.
     */
    THIRD_PERSON_BACK(false);

    private final boolean firstPerson;

    CameraType(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    public boolean isFirstPerson() {
        return firstPerson;
    }
}
