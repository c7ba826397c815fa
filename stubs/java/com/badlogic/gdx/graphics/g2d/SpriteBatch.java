package com.badlogic.gdx.graphics.g2d;

/** Stand-in for the engine's sprite batch: the Batch, as it is. */
public class SpriteBatch extends Batch {
}
