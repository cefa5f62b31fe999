/*
 * Builds the start-menu scene: it loads two saved flags into MainActivity statics, then lays out a
 * background, a play button, three small buttons that drop in with a bounce, two animated
 * creatures and a title coloured letter by letter. Each button acts only on a touch-down.
 * Depending on the button, it switches to another scene after unloading menu resources, opens the
 * store page, writes to the log, or toggles the saved volume flag. The volume button's touch
 * handler and its update handler share volumeTouched, so the icon changes on the next engine
 * update. The flags are read from and written to one named preference file, so they persist across
 * launches.
 */
package com.alnelin.pianofight;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class MenuStart extends BaseScene {
	
	private AnimatedSprite birdSprite, flySprite;
	/**
	 * Preference file name and keys. Both the startup read in createScene and the touch handlers
	 * use them, so the flags survive restarts.
	 */
	private static final String pName = "ninjabutterfly";
	private static final String volumeKey = "volume";
	private static final String userbgKey = "ubg";
	/**
	 * One-shot signal: the touch handler sets it, and the update handler clears it after swapping
	 * the icon tile once.
	 */
	private boolean volumeTouched;

	@Override
	public void createScene() {
		// Both flags default to false, so on a first launch the sound counts as on and no
		// background counts as picked.
		MainActivity.userPickedBg= activity.getSharedPreferences(pName, 0)
				.getBoolean(userbgKey, false);
		MainActivity.volumeOff = activity.getSharedPreferences(pName, 0)
				.getBoolean(volumeKey, false);
		// Children draw in the order they are attached. Forest and vine come first so the buttons,
		// creatures and title draw over them.
		addBg();
		addPlayButton(MainActivity.CAMERA_WIDTH/2,MainActivity.CAMERA_HEIGHT/3);
		// The three small buttons sit at 2/8, 4/8 and 6/8 of the width on a line one sixth up the
		// height. With a width of 480 that gives x = 120, 240 and 360.
		addRateButton(MainActivity.CAMERA_WIDTH/8*2,MainActivity.CAMERA_HEIGHT/6);
		addVolumeButton(MainActivity.CAMERA_WIDTH/8*4,MainActivity.CAMERA_HEIGHT/6);
		addSocialButton(MainActivity.CAMERA_WIDTH/8*6,MainActivity.CAMERA_HEIGHT/6);
		// Bird and fly sit one sixteenth of the width to either side of the centre, at half
		// height.
		addBird(MainActivity.CAMERA_WIDTH/2-MainActivity.CAMERA_WIDTH/16,MainActivity.CAMERA_HEIGHT/2);
		addFly(MainActivity.CAMERA_WIDTH/2+MainActivity.CAMERA_WIDTH/16,MainActivity.CAMERA_HEIGHT/2);
		
		// Each letter is its own one-character Text so it can take its own colour. Five colours
		// repeat in the same order for the second word.
		Text tp = new Text(MainActivity.CAMERA_WIDTH/2, MainActivity.CAMERA_HEIGHT*0.75f, resourcesManager.mFont, "P", 1, vbom);
		tp.setColor( 0.08f, 0.36f, 1.0f );
		Text ti = new Text(0,0, resourcesManager.mFont, "i", 1, vbom);
		ti.setColor( 0.9f, 0.76f, 0.05f );
		Text ta = new Text(0,0, resourcesManager.mFont, "a", 1, vbom);
		ta.setColor( 0.94f, 0.35f, 0.00f );
		Text tn = new Text(0,0, resourcesManager.mFont, "n", 1, vbom);
		tn.setColor( 0.27f, 0.8f, 0.3f );
		Text to = new Text(0,0, resourcesManager.mFont, "o", 1, vbom);
		to.setColor( 0.7f, 0.4f, 0.85f );
		Text ts = new Text(0,0, resourcesManager.mFont, " ", 1, vbom);
		
		Text tF = new Text(0,0, resourcesManager.mFont, "F", 1, vbom);
		tF.setColor( 0.08f, 0.36f, 1.0f );
		Text ti1 = new Text(0,0, resourcesManager.mFont, "i", 1, vbom);
		ti1.setColor( 0.9f, 0.76f, 0.05f );
		Text tg = new Text(0,0, resourcesManager.mFont, "g", 1, vbom);
		tg.setColor( 0.94f, 0.35f, 0.00f );
		Text th = new Text(0,0, resourcesManager.mFont, "h", 1, vbom);
		th.setColor( 0.27f, 0.8f, 0.3f );
		Text tt = new Text(0,0, resourcesManager.mFont, "t", 1, vbom);
		tt.setColor( 0.7f, 0.4f, 0.85f );
		
		// The summed width of all eleven letters centres the title. With tl = 300 and a width of
		// 480, the first letter's x is 240 - 150 = 90.
		float tl = tp.getWidth()+ti.getWidth()+ta.getWidth()+tn.getWidth()+to.getWidth()+ts.getWidth()+tF.getWidth()+ti1.getWidth()+tg.getWidth()+th.getWidth()+tt.getWidth();
		
		float px = MainActivity.CAMERA_WIDTH/2-(tl/2.0f);
		float py = MainActivity.CAMERA_HEIGHT*0.75f;
		
		// Each letter is placed from the previous letter's x plus half-width terms, with
		// hand-tuned factors (for example 0.7 or 0.9 of a width, or 0.3 of the 'i' width as extra
		// gap). Changing one letter shifts every letter after it.
		tp.setPosition(px, py);
		ti.setPosition(tp.getX()+tp.getWidth()/2.0f+(ti.getWidth()*0.7f), py);
		ta.setPosition(ti.getX()+ti.getWidth()*0.9f+ta.getWidth()/2.0f, py);
		tn.setPosition(ta.getX()+ta.getWidth()/2.0f+tn.getWidth()/2.0f, py);
		to.setPosition(tn.getX()+tn.getWidth()/2.0f+to.getWidth()/2.0f+(ti.getWidth()*0.3f), py);
		ts.setPosition(to.getX()+to.getWidth()/2.0f+ts.getWidth()/2.0f, py);
		tF.setPosition(ts.getX()+ts.getWidth()/2.0f+tF.getWidth()/2.0f+(ti.getWidth()*0.3f), py);
		ti1.setPosition(tF.getX()+tF.getWidth()/2.0f+(ti1.getWidth()*0.7f), py);
		tg.setPosition(ti1.getX()+ti1.getWidth()*0.8f+tg.getWidth()/2.0f, py);
		th.setPosition(tg.getX()+tg.getWidth()*0.5f+th.getWidth()/2.0f, py);
		tt.setPosition(th.getX()+th.getWidth()*0.5f+tt.getWidth()/2.0f+(ti.getWidth()*0.2f), py);
		
		attachChild(tp);
		attachChild(ti);
		attachChild(ta);
		attachChild(tn);
		attachChild(to);
		attachChild(ts);
		attachChild(tF);
		attachChild(ti1);
		attachChild(tg);
		attachChild(th);
		attachChild(tt);
	}

	@Override
	public void onBackKeyPressed() {
		// Ends the whole process instead of returning to another scene.
		System.exit(0);

	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		// The scene is detached from its parent before its resources are disposed.
		detachSelf();
		dispose();

	}
	
	private void addBg(){
		Sprite background = new Sprite(MainActivity.CAMERA_WIDTH/2, MainActivity.CAMERA_HEIGHT/2, resourcesManager.bgTextureRegion, vbom) {
		    @Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        // Dithering is switched on before each draw of the background sprite.
		        pGLState.enableDither();
		    }
		};
		background.setWidth(MainActivity.CAMERA_WIDTH);
		background.setHeight(MainActivity.CAMERA_HEIGHT);
		setBackground(new SpriteBackground(background));
		
		Sprite forest = new Sprite(MainActivity.CAMERA_WIDTH/2, MainActivity.CAMERA_HEIGHT/2, resourcesManager.forestTextureRegion, vbom);
		forest.setWidth(MainActivity.CAMERA_WIDTH);
		// Keeps the forest image's 646:436 aspect ratio at full width. With a width of 646 the
		// height is 436, and y = height/2 puts the sprite's lower edge on y = 0.
		forest.setHeight((MainActivity.CAMERA_WIDTH/646.0f)*436.0f);
		forest.setPosition(MainActivity.CAMERA_WIDTH/2, ((MainActivity.CAMERA_WIDTH/646.0f)*436.0f)/2.0f);
		attachChild(forest);
		
		Sprite vine = new Sprite(MainActivity.CAMERA_WIDTH/2, MainActivity.CAMERA_HEIGHT/2, resourcesManager.vineTextureRegion, vbom);
		vine.setWidth(MainActivity.CAMERA_WIDTH);
		vine.setHeight((MainActivity.CAMERA_WIDTH/644.0f)*511.0f);
		// Same scaling with a 644:511 ratio. Subtracting half the height from CAMERA_HEIGHT puts
		// the vine's upper edge on the top of the camera.
		vine.setPosition(MainActivity.CAMERA_WIDTH/2, MainActivity.CAMERA_HEIGHT-((MainActivity.CAMERA_WIDTH/644.0f)*511.0f)/2.0f);
		attachChild(vine);
		
	}
	
	private void addPlayButton(float pX, float pY){
		Sprite pbSprite = new Sprite(pX, pY, resourcesManager.playButtonTextureRegion, vbom){
			@Override
			public boolean  onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				// Only the down action is handled. Every other action returns false, so the touch
				// is not consumed.
				if( pSceneTouchEvent.isActionDown() ){
					Melody.playButtonSound(resourcesManager);
					// Menu resources are unloaded and game resources loaded before the GameScene
					// is built and set. An IOException is only printed, and the scene switch still
					// happens.
					disposeScene();
					resourcesManager.unloadStartMenu();
					resourcesManager.unloadMenuResources();
					try {
						resourcesManager.checkStatusGameResource();
						resourcesManager.loadGameBg();
					} catch (IOException e) {
						e.printStackTrace();
					}
					GameScene ss = new GameScene();
					// The static current-scene reference is updated together with the engine's
					// active scene.
					MainActivity.currentScene = ss;
					engine.setScene(ss);
					return true;
				}	
				return false;
			}
		};
		// Unlike the other buttons, the play button gets no drop-in animation and appears in place
		// at once.
		pbSprite.setScale(MainActivity.scale, MainActivity.scale);
		
		attachChild( pbSprite );
		registerTouchArea( pbSprite );
		
	}
	
	private void addRateButton(float pX, float pY){
		Sprite rSprite = new Sprite(pX, pY, resourcesManager.rateButtonTextureRegion, vbom){
			@Override
			public boolean  onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if( pSceneTouchEvent.isActionDown() ){
					Melody.playButtonSound(resourcesManager);
					final String appPackageName = activity.getPackageName();
					try {
						// Tries the store app's market URI first. If no activity can handle it,
						// the catch opens the web store URL instead, and that second call has no
						// handler of its own.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
					}
					return true;
				}	
				return false;
			}
		};
		rSprite.setScale(MainActivity.scale, MainActivity.scale);
		buttonAnimation(rSprite, pX, pY);
		attachChild( rSprite );
		registerTouchArea( rSprite );
		
	}
	
	/**
	 * createScene does not call this method, so no options button appears on this menu.
	 */
	@SuppressWarnings("unused")
	private void addOptionButton(float pX, float pY){
		Sprite oSprite = new Sprite(pX, pY, resourcesManager.optionButtonTextureRegion, vbom){
			@Override
			public boolean  onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if( pSceneTouchEvent.isActionDown() ){
					Melody.playButtonSound(resourcesManager);
					disposeScene();
					try {
						resourcesManager.loadOptionMenu();
					} catch (IOException e) {
						e.printStackTrace();
					}
					MenuOptionScene mos = new MenuOptionScene();
					MainActivity.currentScene = mos;
					engine.setScene(mos);
					
					// The first time this button opens the options scene, the userbg flag is set
					// to true in both the preferences and the static. Later touches skip the
					// write.
					if (!MainActivity.userPickedBg){
						activity.getSharedPreferences(pName, 0)
						.edit()
						.putBoolean(userbgKey, true)
						.commit();
						MainActivity.userPickedBg = true;
					}
					return true;
				}	
				return false;
			}
		};
		oSprite.setScale(MainActivity.scale, MainActivity.scale);
		buttonAnimation(oSprite, pX, pY);
		attachChild( oSprite );
		registerTouchArea( oSprite );
		
	}
	
	private void addSocialButton(float pX, float pY){
		Sprite sSprite = new Sprite(pX, pY, resourcesManager.socialButtonTextureRegion, vbom){
			@Override
			public boolean  onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if( pSceneTouchEvent.isActionDown() ){
					Melody.playButtonSound(resourcesManager);
					// Besides the click sound, this button only writes a log line.
					Log.d("social","social");
					return true;
				}	
				return false;
			}
		};
		sSprite.setScale(MainActivity.scale, MainActivity.scale);
		buttonAnimation(sSprite, pX, pY);
		attachChild( sSprite );
		registerTouchArea( sSprite );
		
	}
	
	private void addVolumeButton(float pX, float pY){
		final TiledSprite vSprite = new TiledSprite(pX, pY, resourcesManager.volumeTextureRegion, vbom){
			@Override
			public boolean  onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if( pSceneTouchEvent.isActionDown() ){
					Melody.playButtonSound(resourcesManager);
					// Flips the volume flag both in the preferences and in the static. commit
					// writes synchronously before the handler returns.
					if (!MainActivity.volumeOff){
						activity.getSharedPreferences(pName, 0)
						.edit()
						.putBoolean(volumeKey, true)
						.commit();
						MainActivity.volumeOff = true;
					}
					else{
						activity.getSharedPreferences(pName, 0)
						.edit()
						.putBoolean(volumeKey, false)
						.commit();
						MainActivity.volumeOff = false;
						}
					// The tile is not changed here. The flag tells the update handler to refresh
					// the icon on its next tick.
					volumeTouched=true;
					return true;
				}
				return false;
			}
		};
		// refresh the icon on the update thread after a touch
		vSprite.registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void reset() {
				
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Mapping: tile 1 while sound is on, tile 0 while it is off. The flag is cleared
				// so the swap happens once per touch.
				if (volumeTouched){
					if (!MainActivity.volumeOff){
						vSprite.setCurrentTileIndex(1);
					}
					else 
						vSprite.setCurrentTileIndex(0);
					volumeTouched=false;
				}
				
			}});
		// Sets the starting tile from the loaded flag, using the same mapping as the update
		// handler.
		if (!MainActivity.volumeOff){
			vSprite.setCurrentTileIndex(1);
			}
		else {
			vSprite.setCurrentTileIndex(0);
			}


		vSprite.setScale(MainActivity.scale, MainActivity.scale);
		buttonAnimation(vSprite, pX, pY);
		attachChild( vSprite );
		registerTouchArea( vSprite );
		
	}
	
	
	
	private void buttonAnimation(final Sprite sprite, float pX, float pY){
		// A two-point path moves the button from y = -40 to its slot in 0.5 s. The bounce-out ease
		// makes it settle with a bounce.
		PathModifier.Path path = new PathModifier.Path(2).to(pX, -40).to(pX, pY);
		sprite.registerEntityModifier(new PathModifier(0.5f, path, new PathModifier.IPathModifierListener() {
			
			@Override
			public void onPathWaypointStarted(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {
			}
			
			@Override
			public void onPathWaypointFinished(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {
			}
			
			@Override
			public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
			}
			
			@Override
			public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
				// Once the path ends, the sprite is set to the exact target position.
				sprite.setPosition(pX, pY);
			}
		}, EaseBounceOut.getInstance()));
	}
	
	private void addBird(float pX, float pY){
		birdSprite = new AnimatedSprite(pX, pY, resourcesManager.birdTextureRegion, vbom);
		birdSprite.setScale(MainActivity.scale, MainActivity.scale);
		// A four-point path goes from the start, up 1% of the height, down 1%, then back. It loops
		// every 2 s with a sine ease, so with a height of 800 the bird bobs by ±8.
		PathModifier.Path mPath = new PathModifier.Path(4).to(pX, pY).to(pX, pY+ MainActivity.CAMERA_HEIGHT *0.01f).to(pX, pY- MainActivity.CAMERA_HEIGHT *0.01f).to(pX, pY);

		birdSprite.registerEntityModifier(new LoopEntityModifier(new PathModifier(2f, mPath, EaseSineInOut.getInstance())));
		// Loops frames 0 and 1, each shown for 200 ms.
		birdSprite.animate(new long[]{200,200 }, 0, 1, true);
		attachChild(birdSprite);
	}
	
	private void addFly(float pX, float pY){
		flySprite = new AnimatedSprite(pX, pY, resourcesManager.flyTextureRegion, vbom);
		flySprite.setScale(MainActivity.scale, MainActivity.scale);
		// Loops frames 0 to 2, 200 ms each. The tint is multiplied over the texture colours.
		flySprite.animate(new long[]{200,200,200}, 0, 2, true);
		flySprite.setColor( 1, 0.8f, 0.1f );
		attachChild(flySprite);
	}

}
