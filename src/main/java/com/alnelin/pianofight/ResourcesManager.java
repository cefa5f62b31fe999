/*
 * Keeps one shared instance that loads and unloads the textures, fonts and sounds used by the
 * splash, menu and game scenes, all read from the app's assets. prepareManager has to run first,
 * because every load method reaches the texture, font and sound managers through the stored engine
 * and activity. Each texture goes through the same three steps: build an AssetBitmapTexture from
 * an asset path, cut a whole or tiled region from it, then load it. Scenes read the public region,
 * font and sound fields, while the private texture fields are kept so the unload methods can
 * release them. Fonts are sized from the camera width; scoreFont and gFont are built only while
 * null, and unloadGameMenu sets scoreFont back to null so it is rebuilt on the next call.
 */
package com.alnelin.pianofight;

import java.io.IOException;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class ResourcesManager {

	/**
	 * Set by prepareManager; its sound, font and texture managers are used by the loaders, so it
	 * must be set before any load call.
	 */
	public Engine engine;
	/**
	 * Supplies the texture manager and asset manager passed to every AssetBitmapTexture, and the
	 * context used to create sounds.
	 */
	public MainActivity activity;
	public Camera camera;
	/**
	 * Stored for scenes to use; no load method here reads it.
	 */
	public VertexBufferObjectManager vbom;
	public TextureRegion socialButtonTextureRegion;
	/**
	 * Each private texture pairs with the public region above it: sprites draw from the region,
	 * and the texture is kept so an unload method can release it.
	 */
	private AssetBitmapTexture socialButtonTexture;
	public TextureRegion rateButtonTextureRegion;
	private AssetBitmapTexture rateButtonTexture;
	public TextureRegion playButtonTextureRegion;
	private AssetBitmapTexture playButtonTexture;
	public TextureRegion optionButtonTextureRegion;
	private AssetBitmapTexture optionButtonTexture;
	/**
	 * Split into 2 frames side by side by loadMenuResources.
	 */
	public TiledTextureRegion volumeTextureRegion;
	private AssetBitmapTexture volumeTexture;
	/**
	 * Assigned by both loadMenuResources and loadGameBg, so it holds whichever background was
	 * loaded last.
	 */
	public TextureRegion bgTextureRegion;
	private AssetBitmapTexture bgTexture;
	public TextureRegion vineTextureRegion;
	private AssetBitmapTexture vineTexture;

	//texture for menu
	public TextureRegion forestTextureRegion;
	private AssetBitmapTexture forestTexture;
	/**
	 * Split into 6 frames in a single row.
	 */
	public TiledTextureRegion birdTextureRegion;
	private AssetBitmapTexture birdTexture;

	/**
	 * Split into 3 frames in a single row.
	 */
	public TiledTextureRegion flyTextureRegion;
	private AssetBitmapTexture flyTexture;
	//sound


	public Sound birdHappy;
	public Sound birdSad;
	/**
	 * Middle-octave notes C to G, created in loadMenuGameShare.
	 */
	public Sound mC,mD,mE,mF,mG;
	/**
	 * High notes A to G, created in loadMenuGameShare.
	 */
	public Sound hA,hB,hC,hD,hE,hF,hG;

	/**
	 * Built by loadStartMenu with a size taken from the camera width; released by unloadStartMenu.
	 */
	public Font mFont;

	/**
	 * Shared by loadGameMenu and loadOptionMenu; null means it still has to be built.
	 */
	public Font  scoreFont;

	/**
	 * Built by loadGameResources, or by checkStatusGameResource when it is still null.
	 */
	public Font  gFont;
	//star texture
	public TextureRegion starTextureRegion;
	private AssetBitmapTexture starTexture;

	//hud
	public TextureRegion hudFlyTextureRegion;
	private AssetBitmapTexture hudFlyTexture;
	/**
	 * Split into 2 frames in a single row.
	 */
	public TiledTextureRegion touchTextureRegion;
	private AssetBitmapTexture touchTexture;
	public TextureRegion expTextureRegion;
	private AssetBitmapTexture expTexture;
	public TextureRegion featherTextureRegion;
	private AssetBitmapTexture featherTexture;

	/**
	 * Loads the seven menu textures in sequence. An IOException from any AssetBitmapTexture
	 * constructor propagates out and the textures after it stay unloaded. unloadMenuResources
	 * releases the same seven.
	 */
	public void loadMenuResources() throws IOException{
		//======texture=====
		//buttons
		volumeTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "volume.png", TextureOptions.BILINEAR);
		// The 2x1 grid gives two frames, each half the image width. The region is cut before
		// load() and is then used once the texture is loaded.
		volumeTextureRegion = TextureRegionFactory.extractTiledFromTexture(volumeTexture,2, 1);
		volumeTexture.load();

		optionButtonTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "optionbutton.png", TextureOptions.BILINEAR);
		optionButtonTextureRegion = TextureRegionFactory.extractFromTexture(optionButtonTexture);
		optionButtonTexture.load();

		socialButtonTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "social.png", TextureOptions.BILINEAR);
		socialButtonTextureRegion = TextureRegionFactory.extractFromTexture(socialButtonTexture);
		socialButtonTexture.load();

		rateButtonTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "rateapp.png", TextureOptions.BILINEAR);
		rateButtonTextureRegion = TextureRegionFactory.extractFromTexture(rateButtonTexture);
		rateButtonTexture.load();

		playButtonTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "playbutton.png", TextureOptions.BILINEAR);
		playButtonTextureRegion = TextureRegionFactory.extractFromTexture(playButtonTexture);
		playButtonTexture.load();


		vineTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), "gfx/vine.png", TextureOptions.BILINEAR);
		vineTextureRegion = TextureRegionFactory.extractFromTexture(vineTexture);
		vineTexture.load();

		// bg4 serves as the menu background; a later loadGameBg replaces both bgTexture and
		// bgTextureRegion.
		bgTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), "gfx/bg4.png", TextureOptions.BILINEAR);
		bgTextureRegion = TextureRegionFactory.extractFromTexture(bgTexture);
		bgTexture.load();

	}

	/**
	 * Loads the forest, bird and butterfly textures and every sound. None of these is released by
	 * any unload method here, so they stay loaded for both menu and game.
	 */
	public void loadMenuGameShare() throws IOException{
		forestTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), "gfx/forest.png", TextureOptions.BILINEAR);
		forestTextureRegion = TextureRegionFactory.extractFromTexture(forestTexture);
		forestTexture.load();



		birdTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "bird.png", TextureOptions.BILINEAR);
		// A 6x1 grid: for an image 600 px wide, each frame would be 100 px wide.
		birdTextureRegion = TextureRegionFactory.extractTiledFromTexture(birdTexture,6, 1);
		birdTexture.load();

		flyTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "butterfly.png", TextureOptions.BILINEAR);
		flyTextureRegion = TextureRegionFactory.extractTiledFromTexture(flyTexture,3, 1);
		flyTexture.load();

		//sound
		mC =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/middle_c.mp3");
		mD =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/middle_d.mp3");
		mE =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/middle_e.mp3");
		mF =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/middle_f.mp3");
		mG =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/middle_g.mp3");

		hA =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/high_a.mp3");
		hB =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/high_b.mp3");
		hC =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/high_c.mp3");
		hD =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/high_d.mp3");
		hE =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/high_e.mp3");
		hF =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/high_f.mp3");
		hG =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/high_g.mp3");



		birdSad =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/birdsad.mp3");
		birdHappy =  SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "notes/birdhappy3.mp3");
		// Master volume scales every sound from this sound manager, including all thirteen notes
		// and both bird sounds created above.
		engine.getSoundManager().setMasterVolume(0.3f);

	}

	/**
	 * Chooses a font atlas size f and a text size factor s from the camera width. For width 480: f
	 * is 256 and size is 480 * 0.15 = 72. For width 800: f is 512 and size is 800 * 0.13 = 104.
	 */
	public void loadStartMenu() throws IOException{
		int f = 256;
		float s = 0.15f;
		if(MainActivity.CAMERA_WIDTH > 600) {f = 512;s = 0.13f;}
		mFont = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), f, f, TextureOptions.BILINEAR,activity.getAssets(),  "fonts/fonta.ttf", MainActivity.CAMERA_WIDTH * s, true, Color.WHITE_ARGB_PACKED_INT);
		mFont.load();
	}

	/**
	 * Builds scoreFont only if it is null, then always builds the star texture anew. The width
	 * threshold for the larger atlas is 800 here. Example: width 1024 gives a 512 atlas and size
	 * 1024 * 0.06 = 61.44.
	 */
	public void loadGameMenu() throws IOException{
		// The null check lets this method and loadOptionMenu share one font. unloadGameMenu sets
		// it back to null so the next call rebuilds it.
		if (scoreFont==null){
			int f = 256;
			if(MainActivity.CAMERA_WIDTH > 800) f = 512;
			scoreFont = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), f, f, TextureOptions.BILINEAR,activity.getAssets(),  "fonts/fonta.ttf", MainActivity.CAMERA_WIDTH * 0.06f, true, Color.WHITE_ARGB_PACKED_INT);
			scoreFont.load();
		}

		starTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "star.png", TextureOptions.BILINEAR);
		starTextureRegion = TextureRegionFactory.extractFromTexture(starTexture);
		starTexture.load();
	}
	
	/**
	 * Builds scoreFont only when it is null, using the same parameters as loadGameMenu; it loads
	 * no textures.
	 */
	public void loadOptionMenu() throws IOException{
		if (scoreFont==null){
			int f = 256;
			if(MainActivity.CAMERA_WIDTH > 800) f = 512;
			scoreFont = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), f, f, TextureOptions.BILINEAR,activity.getAssets(),  "fonts/fonta.ttf", MainActivity.CAMERA_WIDTH * 0.06f, true, Color.WHITE_ARGB_PACKED_INT);
			scoreFont.load();
		}
	}
	
	/**
	 * Builds the four game HUD textures and gFont unconditionally on every call.
	 * checkStatusGameResource is the variant that only fills in what is missing.
	 */
	public void loadGameResources() throws IOException{
		hudFlyTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "hudfly.png", TextureOptions.BILINEAR);
		hudFlyTextureRegion = TextureRegionFactory.extractFromTexture(hudFlyTexture);
		hudFlyTexture.load();

		touchTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "touch.png", TextureOptions.BILINEAR);
		touchTextureRegion = TextureRegionFactory.extractTiledFromTexture(touchTexture, 2,1);
		touchTexture.load();

		expTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), "gfx/exp.png", TextureOptions.BILINEAR);
		expTextureRegion = TextureRegionFactory.extractFromTexture(expTexture);
		expTexture.load();

		featherTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "feather.png", TextureOptions.BILINEAR);
		featherTextureRegion = TextureRegionFactory.extractFromTexture(featherTexture);
		featherTexture.load();

		int f = 256;
		if(MainActivity.CAMERA_WIDTH > 800) f = 512;
		gFont = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), f, f, TextureOptions.BILINEAR,activity.getAssets(),  "fonts/fonta.ttf", MainActivity.CAMERA_WIDTH * 0.06f, true, Color.WHITE_ABGR_PACKED_INT);
		gFont.load();

	}

	/**
	 * Handles each game texture in one of three ways: if null, build, cut and load it; if it
	 * exists but is not in hardware, call load() again; otherwise leave it alone. gFont is only
	 * checked for null.
	 */
	public void checkStatusGameResource() throws IOException{
		if(touchTexture == null){
			touchTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "touch.png", TextureOptions.BILINEAR);
			touchTextureRegion = TextureRegionFactory.extractTiledFromTexture(touchTexture, 2,1);
			touchTexture.load();
		}else if(!touchTexture.isLoadedToHardware()){
			touchTexture.load();
		}
		if(hudFlyTexture == null){
			hudFlyTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "hudfly.png", TextureOptions.BILINEAR);
			hudFlyTextureRegion = TextureRegionFactory.extractFromTexture(hudFlyTexture);
			hudFlyTexture.load();

		}else if(!hudFlyTexture.isLoadedToHardware()){
			hudFlyTexture.load();
		}
		if(expTexture == null){
			expTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), "gfx/exp.png", TextureOptions.BILINEAR);
			expTextureRegion = TextureRegionFactory.extractFromTexture(expTexture);
			expTexture.load();
		}else if(!expTexture.isLoadedToHardware()){
			expTexture.load();
		}
		if(featherTexture == null){
			featherTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), MainActivity.path + "feather.png", TextureOptions.BILINEAR);
			featherTextureRegion = TextureRegionFactory.extractFromTexture(featherTexture);
			featherTexture.load();
		}else if(!featherTexture.isLoadedToHardware()){
			featherTexture.load();
		}
		if (gFont==null){
			int f = 256;
			if(MainActivity.CAMERA_WIDTH > 800) f = 512;
			gFont = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), f, f, TextureOptions.BILINEAR,activity.getAssets(),  "fonts/fonta.ttf", MainActivity.CAMERA_WIDTH * 0.06f, true, Color.WHITE_ABGR_PACKED_INT);
			gFont.load();
		}
	}

	/**
	 * Chooses one of eight backgrounds at random and records its colour id in MainActivity.bgcolor
	 * for other code to read. Example: r = 5 selects bg6.png with BLACK.
	 */
	public void loadGameBg() throws IOException{


		Random generator = new Random();
		// nextInt(8) returns 0 to 7, and each branch below covers exactly one of those values.
		int r = generator.nextInt(8);
		String p = "gfx/bg1.png";
		if(r==0){p = "gfx/bg1.png";MainActivity.bgcolor= BgColor.Id.BLACK;}
		else if(r==1){p= "gfx/bg2.png";MainActivity.bgcolor= BgColor.Id.PINK;}
		else if(r==2){p= "gfx/bg3.png";MainActivity.bgcolor= BgColor.Id.PINK;}
		else if(r==3){p= "gfx/bg4.png";MainActivity.bgcolor= BgColor.Id.PINK;}
		else if(r==4){p= "gfx/bg5.png";MainActivity.bgcolor= BgColor.Id.PINK;}
		else if(r==5){p= "gfx/bg6.png";MainActivity.bgcolor= BgColor.Id.BLACK;}
		else if(r==6){p= "gfx/bg7.png";MainActivity.bgcolor= BgColor.Id.BLACK;}
		else if(r==7){p= "gfx/bg8.png";MainActivity.bgcolor= BgColor.Id.BLACK;}

		// bgTexture now points at this texture, so a later unloadGameBg or unloadMenuResources
		// releases this one.
		bgTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), p, TextureOptions.BILINEAR);
		bgTextureRegion = TextureRegionFactory.extractFromTexture(bgTexture);
		bgTexture.load();

	}
	/**
	 * Expects loadMenuResources to have run, because every field here is dereferenced without a
	 * null check.
	 */
	public void unloadMenuResources(){
		volumeTexture.unload();
		optionButtonTexture.unload();
		socialButtonTexture.unload();
		rateButtonTexture.unload();
		playButtonTexture.unload();
		vineTexture.unload();
		// If loadGameBg ran after loadMenuResources, this releases the game background.
		bgTexture.unload();
	}

	public void unloadStartMenu(){
		mFont.unload();
	}

	/**
	 * Setting scoreFont to null makes the next loadGameMenu or loadOptionMenu rebuild it. Expects
	 * loadGameMenu or loadOptionMenu to have built it, and loadGameMenu to have built starTexture.
	 */
	public void unloadGameMenu(){
		scoreFont.unload();
		scoreFont  = null;
		starTexture.unload();
	}
	
	public void unloadGameBg(){
		bgTexture.unload();
	}

	/**
	 * Created once when the class is initialised; its context fields stay null until
	 * prepareManager fills them.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * Writes the four context references into the single instance, replacing any values set by an
	 * earlier call. Call it before any load method.
	 */
	public static void prepareManager(Engine engine, MainActivity activity, Camera camera, VertexBufferObjectManager vbom){
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}


}
