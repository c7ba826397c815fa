package com.badlogic.gdx.graphics;

/** Stand-in for the engine's colour, each part from 0 to 1. */
public class Color {
    public float r;
    public float g;
    public float b;
    /**
     * Alpha starts at 1 here; the engine's new Color() starts at 0.
     */
    public float a = 1;

    /** Parses RRGGBB or RRGGBBAA, with or without a leading '#'. */
    public static Color valueOf(String hex) {
        String digits = hex.startsWith("#") ? hex.substring(1) : hex;
        Color color = new Color();
        color.r = Integer.parseInt(digits.substring(0, 2), 16) / 255f;
        color.g = Integer.parseInt(digits.substring(2, 4), 16) / 255f;
        color.b = Integer.parseInt(digits.substring(4, 6), 16) / 255f;
        if (digits.length() >= 8) {
            color.a = Integer.parseInt(digits.substring(6, 8), 16) / 255f;
        }
        return color;
    }
}
