// Stand-in for Minecraft's input constants: letter keys have their upper-case character code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_R = 'R';
}
