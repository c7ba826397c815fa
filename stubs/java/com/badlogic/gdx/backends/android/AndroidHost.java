package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * Stand-in for the engine's Android runtime, shared by the fragment and the live wallpaper hosts: it
 * points the Gdx statics at itself, creates the listener at the first size, resizes it on each size,
 * renders it once a frame while shown, passes touches on to the input processor and disposes it.
 */
public class AndroidHost implements Choreographer.FrameCallback {
    final ApplicationAdapter listener;
    final Gdx.Graphics graphics = new Gdx.Graphics();
    final Gdx.GL gl = new Gdx.GL();
    final Gdx.Application app = new Gdx.Application();
    final Gdx.Files files;
    final Input input;
    boolean created;
    boolean visible;

    public AndroidHost(Context context, ApplicationAdapter listener) {
        this.listener = listener;
        files = new Gdx.Files(context.getFilesDir().getAbsolutePath() + "/");
        input = new Input(context);
        bind();
    }

    void bind() {
        Gdx.graphics = graphics;
        Gdx.gl = gl;
        Gdx.app = app;
        Gdx.files = files;
        Gdx.input = input;
    }

    public void resize(int width, int height) {
        bind();
        graphics.width = width;
        graphics.height = height;
        if (!created) {
            created = true;
            listener.create();
        }
        listener.resize(width, height);
    }

    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            // Frames come from the main thread's Choreographer here, while the engine renders on
            // its own GL thread.
            Choreographer.getInstance().postFrameCallback(this);
        } else {
            Choreographer.getInstance().removeFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (created) {
            bind();
            // No GL context exists here, so render draws nothing.
            listener.render();
        }
        if (visible) {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public boolean touch(MotionEvent event) {
        bind();
        return input.touch(event);
    }

    public void dispose() {
        setVisible(false);
        if (created) {
            listener.dispose();
        }
    }

    /** The view that a fragment shows the listener in. */
    public View view(Context context) {
        return new View(context) {
            @Override
            protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                resize(width, height);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return touch(event);
            }
        };
    }
}
