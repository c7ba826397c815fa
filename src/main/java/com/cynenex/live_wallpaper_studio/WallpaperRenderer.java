/*
 * A libGDX application that draws the parallax wallpaper each frame. Callers only set fields such
 * as pendingWallpaperName, previewName and reloadRequested, and render() acts on them. Each frame
 * it applies a reload by running resize again, tracks orientation changes, loads a preview by
 * name, switches to a newly loaded wallpaper and shows a splash sprite while none is current. Once
 * a wallpaper draws, the splash fades out. The settings setters store their values so that
 * create() can push them into the ParallaxRenderer, and they forward at once when that renderer
 * exists.
 */
package com.cynenex.live_wallpaper_studio;

import android.opengl.GLES20;

import com.cynenex.live_wallpaper_studio.render.ParallaxRenderer;
import com.cynenex.live_wallpaper_studio.wallpaper.ParallaxWallpaper;

public class WallpaperRenderer extends com.badlogic.gdx.ApplicationAdapter {
    com.badlogic.gdx.graphics.Camera camera;

    /**
     * Starts as true, so a first frame drawn in landscape counts as a change and calls
     * setPortrait.
     */
    boolean portrait=true;
    /**
     * Milliseconds between lastFrameTime and the start of the current frame, measured in
     * limitFrameRate.
     */
    private long frameTime;

    ParallaxRenderer sceneRenderer;

            private float parallaxStrength = 1.5f;

            private float parallaxDamping = 0.5f;

            private int sampleCount=50;
            private boolean smoothing=true;

            /**
             * The defaults of LiveWallpaper's settings, which previews keep.
             */
            private int sensitivityX = 80;
            private int sensitivityY = 80;
            private int baseSensitivity = 40;
            private boolean autoCenter = true;


        /**
         * End time of the previous frame, the base that limitFrameRate measures from.
         */
        private long lastFrameTime=System.currentTimeMillis();


        /**
         * Zero, which turns limitFrameRate off.
         */
        private int frameRate = 0;

    WallpaperScene scene;
    TapListener tapListener;

    public WallpaperRenderer(TapListener listener) {
        super();
        this.tapListener = listener;
    }


    /**
     * render() switches wallpapers whenever pendingWallpaper is a different object from
     * currentWallpaper; the two are compared by reference.
     */
    WallpaperMeta currentWallpaper=null;
    WallpaperMeta pendingWallpaper=null;

    /**
     * Path of the splash sprite that the scene loads. An empty value means no splash is pending.
     */
    String pendingWallpaperName = "";
    /**
     * Wallpaper name that render() loads next. An empty value means no preview is pending.
     */
    String previewName = "";

    /**
     * Set by requestReload and cleared by the next render() once that frame has run resize.
     */
    boolean reloadRequested = false;

    /**
     * Routes gestures to the scene renderer: pan, panStop and zoom are forwarded, and a double tap
     * goes to the tap listener.
     */
    public class TouchInputHandler implements com.badlogic.gdx.input.GestureDetector.GestureListener {

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {

            return false;


        }

        @Override
        public boolean tap(float x, float y, int clicks, int button) {

            // a double tap notifies the listener
            if(clicks==2) tapListener.onTap();
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            return false;
        }

        @Override
        public void pinchStop() {

        }

        @Override
        public boolean longPress(float x, float y) {
            return false;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            sceneRenderer.pan(x, y, deltaX, deltaY);
            return false;
        }

        @Override
        public boolean pinch(com.badlogic.gdx.math.Vector2 initialPointer1, com.badlogic.gdx.math.Vector2 initialPointer2, com.badlogic.gdx.math.Vector2 pointer1, com.badlogic.gdx.math.Vector2 pointer2) {
            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {

            sceneRenderer.panStop(x, y, pointer, button);


            return true;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {

            sceneRenderer.zoom(initialDistance, distance);
            return true;
        }
    }

    @Override
    public void create() {
        // The camera uses a 67-degree field of view; the 2x2 viewport is replaced with the screen
        // size in resize.
        camera  = new com.badlogic.gdx.graphics.PerspectiveCamera(67, 2, 2);
        camera.lookAt(0, 0, 0);
        camera.near = 0.1f;
        camera.far = 10000;

        camera.update();

        // Raw reported sizes, which the resize call at the end corrects for orientation.
        ServerConfig.screenWidth = com.badlogic.gdx.Gdx.graphics.getWidth();
        ServerConfig.screenHeight = com.badlogic.gdx.Gdx.graphics.getHeight();

        sceneRenderer = new ParallaxRenderer(camera);
        scene =  new WallpaperScene();

        com.badlogic.gdx.input.GestureDetector gestureDetector = new com.badlogic.gdx.input.GestureDetector(new TouchInputHandler());

        // Replaces any earlier input processor, so all touches go to the gesture detector.
        com.badlogic.gdx.Gdx.input.setInputProcessor(gestureDetector);
        // Pushes the stored settings, including any that setters received before create().
        sceneRenderer.setParallaxStrength(parallaxStrength);

        sceneRenderer.setParallaxDamping(parallaxDamping);
        sceneRenderer.setSampleCount(sampleCount);

        sceneRenderer.setSmoothing(smoothing);
        sceneRenderer.setSensitivityX(sensitivityX);
        sceneRenderer.setSensitivityY(sensitivityY);
        sceneRenderer.setBaseSensitivity(baseSensitivity);
        sceneRenderer.setAutoCenter(autoCenter);


        // Run once so that screenWidth, screenHeight and the camera get orientation-corrected sizes.
        resize(ServerConfig.screenWidth,ServerConfig.screenHeight);

    }

    /**
     * Sleeps for the rest of the frame budget. At 30 fps the budget is 1000/30 = 33 ms, so if 20
     * ms have passed since lastFrameTime it sleeps 13 ms. An interrupt ends the sleep early. Zero
     * or a negative rate skips all of this.
     */
    public void limitFrameRate(int framerate) {
        if (framerate > 0) {
            frameTime = System.currentTimeMillis() - lastFrameTime;
            long expectedFrameTime = 1000 / framerate;
            if (frameTime < expectedFrameTime) {
                try {

                    Thread.sleep(expectedFrameTime - frameTime);
                } catch (java.lang.InterruptedException e) {
                }
            }
            lastFrameTime = System.currentTimeMillis();
        }
    }




    /**
     * True when the display is in portrait. A natively portrait device rotated 90 or 270 counts as
     * landscape, and so does a natively landscape device at 0 or 180. A natively landscape tablet
     * at rotation 90 is therefore portrait.
     */
    boolean isPortrait() {
        int rotation = com.badlogic.gdx.Gdx.input.getRotation();
        return !((com.badlogic.gdx.Gdx.input.getNativeOrientation() == com.badlogic.gdx.Input.Orientation.Portrait && (rotation == 90 ||
                rotation == 270)) || (com.badlogic.gdx.Gdx.input.getNativeOrientation() == com.badlogic.gdx.Input.Orientation.Landscape && (rotation == 0 || rotation == 180)));
    }

    @Override
    public void render() {


        limitFrameRate(frameRate);


        if(reloadRequested)

        {

            reloadRequested = false;


            // A reload runs resize again with the current surface size.
            resize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());



        }
        com.badlogic.gdx.Gdx.gl.glClearColor(0, 0, 0, 1);
        com.badlogic.gdx.Gdx.gl.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);



        boolean currentPortrait = isPortrait();
        // setPortrait is called only when the orientation actually changes.
        if(portrait!=currentPortrait)
        {
            portrait=currentPortrait;
            sceneRenderer.setPortrait(portrait);



        }



        if(!previewName.equals(""))
        {

            // loadWallpaper only fills pendingWallpaper, and the check below then swaps it in
            // within this same frame.
            loadWallpaper(previewName);
            previewName = "";
        }



        // Any newly loaded object counts as a change, even one loaded from the same file, and
        // applyParallax resets the scene renderer.
        if(pendingWallpaper != currentWallpaper)
        {
            currentWallpaper = pendingWallpaper;
            applyParallax();

        }

        if(currentWallpaper == null)
        {
           // The splash loads only while no wallpaper is current. Clearing the name makes it load
           // just once.
           if(!pendingWallpaperName.equals("")) {

               scene.loadSprite(pendingWallpaperName);
               pendingWallpaperName="";

           }
        }



            if(currentWallpaper != null)
            {
                // When a wallpaper starts drawing while the splash is still up, the splash begins
                // to fade.
                if(scene.loading && !scene.fading)
                {
                    scene.fading = true;
                }



                sceneRenderer.render();
            }






        // Drawn after the scene renderer, so the splash lies on top of the wallpaper while it
        // fades.
        if(scene.loading)
        {



            scene.draw();




        }

    }

    /**
     * Only the "parallax" type reaches the scene renderer; for any other type the renderer keeps
     * its previous wallpaper.
     */
    void applyParallax()
    {
        if(currentWallpaper == null) return;
        if(currentWallpaper.getType().equals("parallax")) {


            sceneRenderer.reset();
            sceneRenderer.setWallpaper((ParallaxWallpaper) currentWallpaper);

        }
    }




    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Sizes follow the orientation, not the reported order. In portrait screenWidth is the short
        // side, e.g. a reported 1920x1080 gives screenWidth 1080 and screenHeight 1920.
        if(isPortrait()) {
            ServerConfig.screenWidth = width < height ? width : height;
            ServerConfig.screenHeight = (width < height ? height : width);
        }
        else
        {
            ServerConfig.screenWidth = width < height ? height : width;
            ServerConfig.screenHeight = (width < height ? width : height);
        }
        // The camera takes the orientation-corrected sizes, not the raw width and height.
        camera.viewportWidth = ServerConfig.screenWidth;
        camera.viewportHeight = ServerConfig.screenHeight;

        sceneRenderer.resize(ServerConfig.screenWidth, ServerConfig.screenHeight);

    }

    /**
     * Like each setter below, this stores the value for create() to apply and forwards it at once
     * if the scene renderer already exists.
     */
    public void setSampleCount(int samples)
    {
        sampleCount = samples;
        if(sceneRenderer!=null)sceneRenderer.setSampleCount(samples);
    }

    public void setSmoothing(boolean smooth)
    {
        smoothing = smooth;
        if(sceneRenderer!=null)sceneRenderer.setSmoothing(smooth);
    }

    public void setParallaxStrength(float s)
    {
        parallaxStrength = s;
        if(sceneRenderer!=null)sceneRenderer.setParallaxStrength(s);
    }

    public void setParallaxDamping(float d)
    {
        parallaxDamping  = d;
        if(sceneRenderer!=null)sceneRenderer.setParallaxDamping(d);



    }

    public void setSensitivityX(int sensitivity)
    {
        sensitivityX = sensitivity;
        if(sceneRenderer!=null)sceneRenderer.setSensitivityX(sensitivity);
    }

    public void setSensitivityY(int sensitivity)
    {
        sensitivityY = sensitivity;
        if(sceneRenderer!=null)sceneRenderer.setSensitivityY(sensitivity);
    }

    public void setBaseSensitivity(int sensitivity)
    {
        baseSensitivity = sensitivity;
        if(sceneRenderer!=null)sceneRenderer.setBaseSensitivity(sensitivity);
    }

    public void setAutoCenter(boolean center)
    {
        autoCenter = center;
        if(sceneRenderer!=null)sceneRenderer.setAutoCenter(center);
    }

    /**
     * Splash path, used by render() only while no wallpaper is current.
     */
    public void setPendingWallpaper(String name)
    {

        pendingWallpaperName = name;
    }

    public void setPreviewName(String name)
    {

        // Acted on at the next frame, then cleared there.
        previewName = name;
    }

    public void requestReload()
    {

        // Applied at the start of the next frame.
        reloadRequested = true;
    }

    /**
     * Paths are under libGDX local storage: "preview" maps to preview.awp, and any other name maps
     * to wallpapers/<name>.awp, so "sky" becomes wallpapers/sky.awp. The result waits in
     * pendingWallpaper until render() swaps it in.
     */
    public void loadWallpaper(String name){


        com.badlogic.gdx.Gdx.app.log("Live Wallpaper", "Loading wallpaper...");
        if("preview".equals(name)){
            pendingWallpaper = WallpaperLoader.loadWallpaper(com.badlogic.gdx.Gdx.files.getLocalStoragePath() + "preview.awp");
        }
        else {pendingWallpaper = WallpaperLoader.loadWallpaper(com.badlogic.gdx.Gdx.files.getLocalStoragePath() + "wallpapers/" + name + ".awp");

        }

    }
}
