package com.badlogic.gdx;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.badlogic.gdx.input.GestureDetector;

/** Stand-in for the engine's input: the display's rotation, and the touches handed to the processor. */
public class Input {
    public enum Orientation { Landscape, Portrait }

    final Context context;
    GestureDetector processor;

    public Input(Context context) {
        this.context = context;
    }

    /** The display's rotation in degrees. */
    public int getRotation() {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
    }

    /** Unrotated, a device shows its native orientation, so a rotation across it shows the other one. */
    public Orientation getNativeOrientation() {
        boolean across = getRotation() == 90 || getRotation() == 270;
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return landscape != across ? Orientation.Landscape : Orientation.Portrait;
    }

    /**
     * Takes only a GestureDetector; the engine's Input accepts any InputProcessor.
     */
    public void setInputProcessor(GestureDetector processor) {
        this.processor = processor;
    }

    public boolean touch(MotionEvent event) {
        // Not an engine method: hosts hand each touch here, and it returns false while no
        // processor is set.
        return processor != null && processor.onTouchEvent(context, event);
    }
}
