package com.badlogic.gdx.graphics.g2d;

/** Stand-in for the engine's sprite batch: the batch a, as it is. */
public class b extends a {
}
