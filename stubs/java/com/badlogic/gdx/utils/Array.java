package com.badlogic.gdx.utils;

import java.util.ArrayList;

/** Stand-in for the engine's growable array. */
public class Array<T> {
    public int size;
    /**
     * Items sit in an ArrayList here, unlike libGDX, whose Array exposes a public T[] items field.
     */
    final ArrayList<T> items = new ArrayList<>();

    public void add(T value) {
        items.add(value);
        size = items.size();
    }

    public T get(int index) {
        return items.get(index);
    }
}
