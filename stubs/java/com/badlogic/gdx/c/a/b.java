package com.badlogic.gdx.c.a;

/** Stand-in for the engine's host configuration; the hosts here have no sensors for h and i to turn on. */
public class b {
    public boolean h;
    public boolean i;
}
