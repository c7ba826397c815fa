/*
 * Holds and draws the splash image shown while a wallpaper loads. loadSprite replaces the layers
 * with one texture from a file and sets loading. draw renders the layers with a batch whose origin
 * is the screen centre. Once fading is set, each draw lowers alpha until loading turns off.
 */
package com.cynenex.live_wallpaper_studio;

import com.cynenex.live_wallpaper_studio.wallpaper.FileTextureLayer;
import com.cynenex.live_wallpaper_studio.wallpaper.Layer;
import com.cynenex.live_wallpaper_studio.util.FileUtils;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WallpaperScene {

    com.badlogic.gdx.utils.Array<Layer> sprites = new com.badlogic.gdx.utils.Array<Layer>();


    public boolean loading = false;
    public boolean fading = false;

    float alpha = 1.0f;
    SpriteBatch batch = new SpriteBatch();

    public WallpaperScene()
    {

        // Moves the origin to the screen centre, so layer position 0,0 is the middle of the
        // screen.
        batch.getTransformMatrix().translate(com.badlogic.gdx.Gdx.graphics.getWidth()/2,com.badlogic.gdx.Gdx.graphics.getHeight()/2,0);
    }

    public void loadSprite(String file)
    {
        fading = false;
        alpha=0.99f;
        loading = true;
        // An earlier splash is released first, so only this one is drawn.
        for (int i = 0; i < sprites.size; i++) sprites.get(i).dispose();
        sprites = new com.badlogic.gdx.utils.Array<Layer>();
        addSprite(file, -1, 0, 0);
    }

    public void addSprite(String file, float size, float x, float y)
    {

        FileTextureLayer layer;
        // When the file is missing, a placeholder layer is built instead, and it is added only if
        // it reports itself loaded.
        if(FileUtils.exists(file)) {
            layer = new FileTextureLayer(file,size,x,y);
        }
        else {
            layer = new FileTextureLayer( "", -1.0f, 0, 0);




        }
        if(layer.loaded) addActor(layer);



    }









    void layout()
    {




    }

    void addActor(Layer actor)
    {
        sprites.add(actor);

        layout();


    }

    public void draw()
    {
        batch.begin();

        if(fading) {
            // Alpha drops 0.015 per drawn frame. Starting from 0.99, it falls below 0.1 after 60
            // frames (0.99 - 0.9 = 0.09), and then loading ends.
            alpha -= 0.015;
            batch.setColor(1.0f,1.0f,1.0f, alpha);
        }





        for(int i=0;i<sprites.size;i++){


            ((FileTextureLayer) sprites.get(i)).setTouch(0,0);
            sprites.get(i).draw(batch);
        }



        if(fading) {
            // The batch keeps its colour between frames, so it is set back to opaque after fading.
            batch.setColor(1.0f,1.0f,1.0f, 1.0f);
        }


        batch.end();

        if(alpha<0.1)loading = false;


    }



}
