/*
 * Runs one round of the game: a tutorial shows until the first tap, which replaces it with a
 * physics-driven bird, a chain of flies spawned two seconds apart, a score HUD and a randomly
 * chosen melody. Each later tap pushes the bird upward, and until the round is lost each tap plays
 * the melody's next note. Each fly steers itself from its own update handler. The Box2D contact
 * listener counts catches at once but leaves body removal, sounds, explosions and feathers to the
 * scene's update handler, through shared flags. Once any fly passes the left edge it is flung at
 * the bird and projectile becomes true, so later contacts become hits. When the bird then leaves
 * the screen, the score goes to MainActivity and a MenuScene replaces this scene, as the back key
 * also does.
 */
package com.alnelin.pianofight;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.io.IOException;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class GameScene extends BaseScene {

    private PhysicsWorld mPhysicsWorld;
    /**
     * birdSprite and birdBody exist only after the first tap; the touch listener, the fly handlers
     * and the game-over check dereference them without null checks, and those paths all start
     * after that tap.
     */
    private AnimatedSprite birdSprite, tBirdSprite;
    private Body birdBody;
    private HUD mHUD;
    private Text scoreText;
    /**
     * Incremented in the contact listener on each catch and copied to MainActivity.score when the
     * round ends by leaving the screen or by the back key.
     */
    private int scoreCounter = 0;
    /**
     * removeSprite is the fly waiting to be removed: set in beginContact and cleared by the update
     * handler after it detaches the sprite and destroys the body.
     */
    private AnimatedSprite removeSprite, tFlySprite;
    private Sprite expSprite;
    /**
     * projectile becomes true when a fly crosses the left edge and stays true. After that, taps
     * stop playing notes, bird-fly contacts shed feathers instead of scoring, and the update
     * handler checks for the bird leaving the screen. firstFly switches every fly handler from the
     * opening motion to the random patterns; it is set by the first catch, guarded by
     * firstContact, or by a fly reaching the left edge.
     */
    private boolean removeFly = false, projectile = false, firstContact = false, needAddFeather = false, firstTouch = false, firstFly = false;
    /**
     * Position of the caught fly, read inside the contact callback, where the explosion is placed
     * once the update handler runs.
     */
    private float removeFlyX = 0, removeFlyY = 0;
    /**
     * touchCounter is the index of the next note of melody melodyNo; the touch listener wraps it
     * at each melody's length.
     */
    public int touchCounter = 0, melodyNo = 0;
    /**
     * Tutorial entities built in addTutorial and disposed by removeTutorial on the first tap.
     */
    private AnimatedSprite tTouchSprite;
    private Text tText, tTextArrow1, tTextArrow2;
    /**
     * 0, 1 or 2, chosen in addTutorial. It picks the bird's animation frames and the feather
     * colour. It has no initializer: createScene runs inside BaseScene's constructor, before this
     * class's field initializers, which would reset it to 0 afterwards.
     */
    private int birdcolor;


    @Override
    public void createScene() {
        ResourcesManager.getInstance().activity.setAdMobInVisibile();
        // Gravity points down the negative y axis because y grows upward here, and its strength
        // scales with the screen: a camera 800 pixels high gives a gravity of 40 units per second
        // squared.
        mPhysicsWorld = new PhysicsWorld(new Vector2(0, -MainActivity.CAMERA_HEIGHT / 20f), false);

        Sprite background = new Sprite(MainActivity.CAMERA_WIDTH / 2, MainActivity.CAMERA_HEIGHT / 2,
                resourcesManager.bgTextureRegion, vbom) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                // preDraw runs before every draw of the background sprite, so dithering is
                // switched on each frame it is drawn.
                pGLState.enableDither();
            }
        };
        background.setWidth(MainActivity.CAMERA_WIDTH);
        background.setHeight(MainActivity.CAMERA_HEIGHT);
        setBackground(new SpriteBackground(background));

        Sprite forest = new Sprite(MainActivity.CAMERA_WIDTH / 2, MainActivity.CAMERA_HEIGHT / 2,
                resourcesManager.forestTextureRegion, vbom);
        forest.setWidth(MainActivity.CAMERA_WIDTH);
        // The height is the width times 436/646, so the image keeps that aspect ratio at any
        // width; a width of 480 gives a height of about 324. Centring it at half that height puts
        // its lower edge at y 0.
        forest.setHeight((MainActivity.CAMERA_WIDTH / 646f) * 436f);
        forest.setPosition(MainActivity.CAMERA_WIDTH / 2, ((MainActivity.CAMERA_WIDTH / 646f) * 436f) / 2f);
        attachChild(forest);

        // The world is registered before the game's update handler below, so each frame steps the
        // physics first and then processes what the contact listener recorded.
        registerUpdateHandler(mPhysicsWorld);

        setOnSceneTouchListener(new IOnSceneTouchListener() {
            @Override
            public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
                if (pSceneTouchEvent.isActionDown()) {
                    // The first tap starts the round instead of flapping. It also falls through to
                    // the note code below, so it plays note 0 of the melody chosen here.
                    if (!firstTouch) {
                        removeTutorial();

                        // The bird starts a sixth of the way across, 10 pixels below the top edge.
                        addBird(MainActivity.CAMERA_WIDTH / 6, MainActivity.CAMERA_HEIGHT - 10);

                        // The first fly appears at once at the right edge; timerFlyAdd then adds
                        // one more every two seconds.
                        addFly(MainActivity.CAMERA_WIDTH - 10, MainActivity.CAMERA_HEIGHT / 2);
                        timerFlyAdd();
                        createHUD();
                        Random r = new Random();
                        // nextInt(16) gives 0 to 15, one value per melody length handled in the
                        // wrap chain below.
                        melodyNo = r.nextInt(16);

                        firstTouch = true;
                    } else {

                        if (mPhysicsWorld != null) {
                            // A flap is ignored while the bird is within 30 pixels of the top, so
                            // tapping cannot lift it off the screen. A flap replaces the whole
                            // velocity, so any sideways motion is cancelled too.
                            if (birdSprite.getY() < MainActivity.CAMERA_HEIGHT - 30) {
                                birdBody.setLinearVelocity(0, MainActivity.CAMERA_HEIGHT / 40f);
                            }

                        }
                    }

                    // Notes are silent once a fly has become a projectile, but touchCounter below
                    // still advances.
                    if (!projectile) {
                        if (!MainActivity.volumeOff) {
                            Melody.getNote(melodyNo, touchCounter, resourcesManager).play();
                        }
                    }

                    // After the note plays, the counter advances and wraps at that melody's note
                    // count. For melody 9 (13 notes) the thirteenth tap plays index 12, the
                    // counter reaches 13 and resets, and the next tap plays index 0 again.
                    touchCounter += 1;
                    if (melodyNo == 0) {
                        if (touchCounter >= 14) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 1) {
                        if (touchCounter >= 34) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 2) {
                        if (touchCounter >= 23) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 3) {
                        if (touchCounter >= 20) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 4) {
                        if (touchCounter >= 32) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 5) {
                        if (touchCounter >= 15) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 6) {
                        if (touchCounter >= 14) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 7) {
                        if (touchCounter >= 14) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 8) {
                        if (touchCounter >= 14) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 9) {
                        if (touchCounter >= 13) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 10) {
                        if (touchCounter >= 14) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 11) {
                        if (touchCounter >= 18) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 12) {
                        if (touchCounter >= 21) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 13) {
                        if (touchCounter >= 21) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 14) {
                        if (touchCounter >= 33) {
                            touchCounter = 0;
                        }
                    } else if (melodyNo == 15) {
                        if (touchCounter >= 39) {
                            touchCounter = 0;
                        }
                    }

                    // Only touch-down events are consumed; moves and releases return false and are
                    // ignored.
                    return true;
                }
                return false;
            }


        });

        // Called here, before any tap, so birdcolor is fixed before addBird reads it on the first
        // tap.
        addTutorial();

        mPhysicsWorld.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                // Each body created in this class carries a Userdata, which these casts rely on. A
                // contact matches only when fixture A belongs to the bird and fixture B to a fly.
                if (((Userdata) contact.getFixtureA().getBody().getUserData()).getName().equals("bird")
                        && ((Userdata) contact.getFixtureB().getBody().getUserData()).getName().equals("fly")) {
                    if (!projectile) {
                        // The caught sprite is only recorded here; detaching it, destroying its body,
                        // the sound and the explosion happen in the scene's update handler. One
                        // pending removal is held at a time, so a second catch in the same step
                        // replaces the first.
                        removeFly = true;
                        if (!firstContact) {
                            firstContact = true;
                            firstFly = true;
                        }
                        removeSprite = ((Userdata) contact.getFixtureB().getBody().getUserData()).getSprite();
                        removeFlyY = removeSprite.getY();
                        removeFlyX = removeSprite.getX();
                        // The fly's steering handler, registered on this scene, is stopped and its
                        // connector dropped here, so nothing keeps setting velocity on, or reading
                        // position from, its body. The world is locked during this callback, so the
                        // body itself is destroyed after the step, in the update handler.
                        unregisterUpdateHandler(((Userdata) contact.getFixtureB().getBody().getUserData()).getHandler());
                        mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(removeSprite));
                        ++scoreCounter;
                        scoreText.setText("" + scoreCounter);
                        // The position is recomputed after every score change because the text's
                        // width grows with the digit count. The tag-6 fly icon set up in createHUD
                        // gives the right margin.
                        scoreText.setPosition(MainActivity.CAMERA_WIDTH - getChildByTag(6).getWidth() - scoreText.getWidth() / 2 - 15, MainActivity.CAMERA_HEIGHT * 0.95f);
                    } else {
                        // A hit after the round is lost only sets a flag; the update handler plays
                        // the sound and creates the feathers outside the locked world step.
                        needAddFeather = true;
                    }
                }
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }
        });

        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                // Runs outside the world step, so destroyBody is allowed here. The body is found
                // through the sprite's user data, which addFly set to it.
                if (removeFly) {
                    // RED is used only if no sprite was recorded. Otherwise the explosion takes
                    // the caught fly's random tint.
                    Color cr = Color.RED;
                    if (removeSprite != null) {
                        cr = removeSprite.getColor();
                        detachChild(removeSprite);
                        Body body = (Body) removeSprite.getUserData();
                        body.setActive(false);
                        mPhysicsWorld.destroyBody(body);
                    }

                    removeFly = false;
                    removeSprite = null;
                    if (!MainActivity.volumeOff) {
                        resourcesManager.birdHappy.play();
                    }
                    addExp(removeFlyX, removeFlyY, cr);
                }
                if (projectile) {

                    // Each hit yields two addFeather calls 10 pixels apart, so six feather bodies
                    // in all.
                    if (needAddFeather) {
                        if (!MainActivity.volumeOff) {
                            resourcesManager.birdSad.play();
                        }
                        addFeather(birdSprite.getX(), birdSprite.getY());
                        addFeather(birdSprite.getX()+10, birdSprite.getY());
                        needAddFeather = false;
                    }
                    // Bounds are checked on the sprite's centre against the camera size. Leaving
                    // the screen ends the round only after projectile is true.
                    if (birdSprite.getX() < 0 || birdSprite.getX() > MainActivity.CAMERA_WIDTH
                            || birdSprite.getY() < 0 || birdSprite.getY() > MainActivity.CAMERA_HEIGHT) {
                        MainActivity.score = scoreCounter;
                        // The switch to the menu waits half a second. The check above runs every
                        // frame while the bird is off screen, so it registers a new delay each
                        // frame.
                        registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                // The same teardown as onBackKeyPressed, but run from the modifier
                                // callback after the delay: remove the scene, clear the HUD, swap
                                // game resources for menu ones, and make a new MenuScene current.
                                detachSelf();
                                if (!isDisposed()) {
                                    dispose();
                                }
                                camera.setHUD(null);
                                resourcesManager.unloadGameBg();
                                try {
                                    resourcesManager.loadGameMenu();
                                    resourcesManager.loadMenuResources();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                MenuScene mScene = new MenuScene();
                                MainActivity.currentScene = mScene;
                                engine.setScene(mScene);
                            }
                        }));
                    }
                }
            }

            @Override
            public void reset() {
            }
        });
    }

    /**
     * Each one-shot timer fires after two seconds, unregisters itself and schedules the next,
     * forming an endless chain that adds a fly every two seconds. Only clearing the scene's update
     * handlers, as onBackKeyPressed does, ends it.
     */
    private void timerFlyAdd() {
        registerUpdateHandler(new TimerHandler(2, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                unregisterUpdateHandler(pTimerHandler);
                addFly(MainActivity.CAMERA_WIDTH - 10, MainActivity.CAMERA_HEIGHT / 2);
                timerFlyAdd();
            }
        }));
    }

    private void addBird(final float pX, final float pY) {
        FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
        birdSprite = new AnimatedSprite(pX, pY, resourcesManager.birdTextureRegion, vbom);
        birdSprite.setScale(MainActivity.scale, MainActivity.scale);
        // createBoxBody sizes the box from the sprite. The connector then copies the body's
        // position and rotation back to the sprite every step.
        birdBody = PhysicsFactory.createBoxBody(mPhysicsWorld, birdSprite, BodyDef.BodyType.DynamicBody, objectFixtureDef);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(birdSprite, birdBody, true, true));
        // Frame pairs follow birdcolor: 0 uses frames 0 to 1, 1 uses 2 to 3, and 2 uses 4 to 5,
        // the same mapping addTutorial uses.
        int start = 0, end = 1;
        if(birdcolor == 1){
            start = 2;
            end = 3;
        } else if(birdcolor != 0) {
            start = 4;
            end = 5;
        }
        birdSprite.animate(new long[]{200,200}, start, end, true);
        birdSprite.setCullingEnabled(true);
        // Sprite and body point at each other: the sprite holds its body, and the body holds a
        // Userdata naming it "bird" for the contact listener.
        birdSprite.setUserData(birdBody);
        birdBody.setUserData(new Userdata("bird", birdSprite));
        registerTouchArea(birdSprite);
        attachChild(birdSprite);

    }

    private void addFly(final float pX, final float pY) {
        FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
        final AnimatedSprite flySprite = new AnimatedSprite(pX, pY, resourcesManager.flyTextureRegion, vbom);
        flySprite.setScale(MainActivity.scale, MainActivity.scale);
        // A kinematic body ignores gravity and collisions and moves only by the velocity set on
        // it. So the handler below fully controls the fly, and after the handler stops, the fly
        // keeps its last velocity.
        final Body bodyFly = PhysicsFactory.createBoxBody(mPhysicsWorld, flySprite, BodyDef.BodyType.KinematicBody, objectFixtureDef);
        PhysicsConnector flyPhysic = new PhysicsConnector(flySprite, bodyFly, true, true);
        mPhysicsWorld.registerPhysicsConnector(flyPhysic);
        final IUpdateHandler updateHandlerFly = new IUpdateHandler() {
            private int x = 0, rn = 0;

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // x counts frames from 0 to 359 and then wraps. A new pattern rn in 0..5 is drawn
                // at x 0 and each time x reaches 360, so once every 360 frames. The sine argument
                // grows 5 degrees per frame here, giving one full wave every 72 frames.
                if (x % 360 == 0) {
                    Random rgen = new Random();
                    rn = rgen.nextInt(6);
                }
                if (x == 360) {
                    x = 0;
                }


                int w = MainActivity.CAMERA_WIDTH;
                int h = MainActivity.CAMERA_HEIGHT;

                // Before firstFly is set, every fly follows a gentle wave leftward at 0.011 of the
                // screen width per second. While x is from 101 to 119 the wave's amplitude is a
                // flat 2 rather than a share of the screen height. At x 120 exactly, the last
                // branch applies.
                if (!firstFly) {
                    float YVelocity;
                    // For x from 101 to 119 the amplitude is a flat 2; x above 120 uses 0.015h; x
                    // up to 100 and x of 120 exactly use 0.025h.
                    if (x > 100 && x < 120) {
                        YVelocity = 2 * (float) (Math.sin(Math.toRadians(x * 5)));
                    } else if (x > 120) {
                        YVelocity = h*0.015f * (float) (Math.sin(Math.toRadians(x * 5)));
                    } else {
                        YVelocity = h*0.025f * (float) (Math.sin(Math.toRadians(x * 5)));
                    }
                    bodyFly.setLinearVelocity(-w*0.011f, YVelocity);
                } else {
                    // firstFly is shared, so once it is set every live fly switches to these
                    // patterns on its next frame. Patterns 0 to 3 move left faster, at 0.014 of
                    // the width, each with its own wave.
                    if (rn == 0) {
                        float YVelocity;
                        if (x > 100 && x < 120) {
                            YVelocity = h*0.03f * (float) (Math.sin(Math.toRadians(x * 5)));
                        } else if (x > 120) {
                            YVelocity = h*0.03f * (float) (Math.sin(Math.toRadians(x * 5)));
                        } else {
                            YVelocity = h*0.025f * (float) (Math.sin(Math.toRadians(x * 5)));
                        }
                        bodyFly.setLinearVelocity(-w*0.014f, YVelocity);
                    } else if (rn == 1) {
                        // Pattern 1 uses 6 degrees per frame, a full wave every 60 frames, plus a
                        // constant downward drift of -w*0.014 added in the velocity below.
                        float YVelocity;
                        if (x > 100 && x < 120) {
                            YVelocity = h*0.02f * (float) (Math.sin(Math.toRadians(x * 6)));
                        } else if (x > 120) {
                            YVelocity = h*0.02f * (float) (Math.sin(Math.toRadians(x * 6)));
                        } else {
                            YVelocity = h*0.025f * (float) (Math.sin(Math.toRadians(x * 6)));
                        }
                        bodyFly.setLinearVelocity(-w*0.014f, -w*0.014f + YVelocity);
                    } else if (rn == 2) {
                        float YVelocity;
                        if (x > 100 && x < 120) {
                            YVelocity = h*0.02f * (float) (Math.sin(Math.toRadians(x * 6)));
                        } else if (x > 120) {
                            YVelocity = h*0.02f * (float) (Math.sin(Math.toRadians(x * 6)));
                        } else {
                            YVelocity = h*0.025f * (float) (Math.sin(Math.toRadians(x * 6)));
                        }
                        // Pattern 2 mirrors pattern 1: the wave is subtracted from an upward drift
                        // of w*0.013, so the fly climbs as it moves left.
                        bodyFly.setLinearVelocity(-w*0.014f, w*0.013f - YVelocity);
                    } else if (rn == 3) {
                        float YVelocity;
                        // Pattern 3 uses a slower wave, 4 degrees per frame or one cycle every 90
                        // frames, over a slight upward drift of w*0.005.
                        YVelocity = h*0.03f * (float) (Math.sin(Math.toRadians(x * 4)));
                        bodyFly.setLinearVelocity(-w*0.014f, w*0.005f - YVelocity);
                    } else if (rn == 4) {
                        // Patterns 4 and 5 wave like pattern 3 on the right half of the screen.
                        // Past the middle they dive diagonally at about 0.023 of the width per
                        // second, upward in pattern 4 and downward in pattern 5.
                        if(flySprite.getX() > MainActivity.CAMERA_WIDTH/2 ) {
                            float YVelocity;
                            YVelocity = h * 0.035f * (float) (Math.sin(Math.toRadians(x * 6)));
                            bodyFly.setLinearVelocity(-w*0.014f, w*0.005f - YVelocity);
                        } else {
                            bodyFly.setLinearVelocity(-w*0.023f, w*0.024f);
                        }

                    } else if (rn == 5) {
                        if(flySprite.getX() > MainActivity.CAMERA_WIDTH/2 ) {
                            float YVelocity;
                            YVelocity = h * 0.035f * (float) (Math.sin(Math.toRadians(x * 6)));
                            bodyFly.setLinearVelocity(-w*0.014f, w*0.005f - YVelocity);
                        } else {
                            bodyFly.setLinearVelocity(-w*0.023f, -w*0.024f);
                        }

                    }
                }
                x++;
                // Body x below 0 means the fly's centre has crossed the left edge, since both
                // pixel and world origins lie there.
                if (bodyFly.getPosition().x < 0) {
                    // The fly is flung back at the bird: the horizontal speed is 30 times the
                    // bird's world x, and the vertical speed is 30 times the height gap. With the
                    // bird at x 2.5 and 3 units above the fly, the velocity is (75, 90), which
                    // roughly closes the gap in a thirtieth of a second. The kinematic body keeps
                    // that velocity after this handler unregisters.
                    bodyFly.setLinearVelocity((birdBody.getPosition().x) * 30, (birdBody.getPosition().y - bodyFly.getPosition().y) * 30);
                    projectile = true;
                    firstFly = true;
                    unregisterUpdateHandler(this);
                }
            }

            @Override
            public void reset() {
            }
        };
        registerUpdateHandler(updateHandlerFly);
        flySprite.animate(new long[]{200,200,200},0,2,true);
        // Each fly gets its own random tint, which the catch explosion can take on later.
        flySprite.setColor(getFlyColor());
        flySprite.setUserData(bodyFly);
        // The Userdata carries the sprite and this handler, so the contact listener can stop the
        // right fly's steering and find its sprite.
        bodyFly.setUserData(new Userdata("fly", flySprite, updateHandlerFly));
        attachChild(flySprite);
    }

    /**
     * Draws a burst at the catch point that grows from scale 1 to 15 while fading from opaque to
     * clear, both over one second. expSprite always holds the latest burst only.
     */
    private void addExp(final float pX, final float pY, Color cr) {
        expSprite = new Sprite(pX, pY, resourcesManager.expTextureRegion, vbom);
        // The fly's colour is applied only on the PINK background; on others the texture keeps its
        // own colour.
        if(MainActivity.bgcolor == BgColor.Id.PINK){
            expSprite.setColor(cr);
        }
        expSprite.registerEntityModifier(new ScaleModifier(1f, 1, 15, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            }
        }));
        expSprite.registerEntityModifier(new AlphaModifier(1, 1, 0, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, final IEntity pItem) {
                // remove the sprite this modifier belongs to, not the latest explosion
                engine.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        pItem.clearEntityModifiers();
                        pItem.detachSelf();
                        pItem.dispose();
                    }
                });

            }
        }));
        expSprite.setCullingEnabled(true);
        attachChild(expSprite);
    }

    /**
     * Drops three dynamic feather sprites around the bird: one at the point, one 50 pixels right
     * and one 30 pixels below. Gravity pulls them down.
     */
    private void addFeather(final float pX, final float pY) {
        FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

        final Sprite featherSprite0 = new Sprite(pX, pY, resourcesManager.featherTextureRegion, vbom);
        final Sprite featherSprite1 = new Sprite(pX + 50, pY, resourcesManager.featherTextureRegion, vbom);
        final Sprite featherSprite2 = new Sprite(pX, pY - 30, resourcesManager.featherTextureRegion, vbom);

        featherSprite0.setScale(MainActivity.scale, MainActivity.scale);
        featherSprite1.setScale(MainActivity.scale, MainActivity.scale);
        featherSprite2.setScale(MainActivity.scale, MainActivity.scale);

        // Feather tint follows birdcolor, each at 0.8 alpha, so the feathers are slightly
        // see-through.
        if(birdcolor == 0){
            featherSprite0.setColor(0,0.7f,0.94f,0.8f);
            featherSprite1.setColor(0,0.7f,0.94f,0.8f);
            featherSprite2.setColor(0,0.7f,0.94f,0.8f);
        } else if(birdcolor == 1) {
            featherSprite0.setColor(1,0.4f,0,0.8f);
            featherSprite1.setColor(1,0.4f,0,0.8f);
            featherSprite2.setColor(1,0.4f,0,0.8f);
        } else {
            featherSprite0.setColor(0.01f,0.66f,0.3f,0.8f);
            featherSprite1.setColor(0.01f,0.66f,0.3f,0.8f);
            featherSprite2.setColor(0.01f,0.66f,0.3f,0.8f);
        }

        Body bodyFeather0 = PhysicsFactory.createBoxBody(mPhysicsWorld, featherSprite0, BodyDef.BodyType.DynamicBody, objectFixtureDef);
        Body bodyFeather1 = PhysicsFactory.createBoxBody(mPhysicsWorld, featherSprite1, BodyDef.BodyType.DynamicBody, objectFixtureDef);
        Body bodyFeather2 = PhysicsFactory.createBoxBody(mPhysicsWorld, featherSprite2, BodyDef.BodyType.DynamicBody, objectFixtureDef);

        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(featherSprite0, bodyFeather0, true, true));
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(featherSprite1, bodyFeather1, true, true));
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(featherSprite2, bodyFeather2, true, true));

        featherSprite0.setUserData(bodyFeather0);
        featherSprite1.setUserData(bodyFeather1);
        featherSprite2.setUserData(bodyFeather2);

        // Feathers carry Userdata names that match neither "bird" nor "fly", so their contacts
        // pass the contact listener's casts and trigger nothing.
        bodyFeather0.setUserData(new Userdata("feather0"));
        bodyFeather1.setUserData(new Userdata("feather1"));
        bodyFeather2.setUserData(new Userdata("feather2"));

        // Flipping two of the three copies makes the shared texture look like three different
        // feathers.
        featherSprite1.setFlippedVertical(true);
        featherSprite2.setFlippedHorizontal(true);

        attachChild(featherSprite0);
        attachChild(featherSprite1);
        attachChild(featherSprite2);

    }

    /**
     * Shows the pre-game screen: a hovering bird, a tinted fly, a touch hint, a caption and two
     * mirrored arrow texts. It also picks birdcolor from the background colour.
     */
    private void addTutorial() {
        float bX = MainActivity.CAMERA_WIDTH / 2;
        float bY = MainActivity.CAMERA_HEIGHT / 2;
        tBirdSprite = new AnimatedSprite(bX, bY, resourcesManager.birdTextureRegion, vbom);
        tBirdSprite.setScale(MainActivity.scale, MainActivity.scale);
        // Over two seconds, eased with a sine, the path goes up 1% of the screen height, down to
        // 1% below the start and back. LoopEntityModifier repeats it, so the bird bobs until
        // removeTutorial disposes it.
        PathModifier.Path mPath = (new PathModifier.Path(4)).to(bX, bY).to(bX, MainActivity.CAMERA_HEIGHT * 0.01f + bY)
                .to(bX, bY - (MainActivity.CAMERA_HEIGHT * 0.01f)).to(bX, bY);
        tBirdSprite.registerEntityModifier(new LoopEntityModifier(new PathModifier(2f, mPath, EaseSineInOut.getInstance())));
        int start = 0, end = 1;
        // Dark backgrounds allow all three bird colours, LBLUE and WHITE allow only 0 or 2, and
        // every other background forces colour 1. Each choice also sets the matching animation
        // frames.
        if (MainActivity.bgcolor == BgColor.Id.BLACK || MainActivity.bgcolor == BgColor.Id.DBLUE
                || MainActivity.bgcolor == BgColor.Id.PINK) {
            Random rg = new Random();
            int n = rg.nextInt(3);
            if (n == 0){
                birdcolor = 0;
            }  else if (n == 1){
                start = 2;
                end = 3;
                birdcolor = 1;
            }  else{
                start = 4;
                end = 5;
                birdcolor = 2;
            }
        }else if (MainActivity.bgcolor == BgColor.Id.LBLUE || MainActivity.bgcolor == BgColor.Id.WHITE){
            Random rg = new Random();
            int n = rg.nextInt(2);
            if (n == 0){
                birdcolor = 0;
            }  else{
                start = 4;
                end = 5;
                birdcolor = 2;
            }
        } else {
            start = 2;
            end = 3;
            birdcolor = 1;
        }
        tBirdSprite.animate(new long[]{200,200}, start, end, true);
        attachChild(tBirdSprite);

        float fX = MainActivity.CAMERA_WIDTH - 50;
        float fY = MainActivity.CAMERA_HEIGHT / 2;
        tFlySprite = new AnimatedSprite(fX, fY, resourcesManager.flyTextureRegion, vbom);
        tFlySprite.setScale(MainActivity.scale, MainActivity.scale);
        tFlySprite.setColor(1 , 0.5f, 0.3f);
        tFlySprite.animate(new long[]{200, 200, 200}, 0, 2, true);
        attachChild(tFlySprite);

        float tX = MainActivity.CAMERA_WIDTH / 2 + MainActivity.CAMERA_WIDTH * 0.02f;
        float tY = MainActivity.CAMERA_HEIGHT / 3;
        tTouchSprite = new AnimatedSprite(tX, tY, resourcesManager.touchTextureRegion, vbom);
        tTouchSprite.setScale(MainActivity.scale, MainActivity.scale);
        tTouchSprite.animate(new long[]{500, 500}, 0, 1, true);
        attachChild(tTouchSprite);

        tText = new Text(MainActivity.CAMERA_WIDTH / 2, MainActivity.CAMERA_HEIGHT / 5, resourcesManager.gFont,
                "Tap to fly & catch Butter", vbom);
        // Text capacity is taken from the initial string, so the five-character "tappf" reserves
        // room before setText below replaces it with "1".
        tTextArrow1 = new Text(MainActivity.CAMERA_WIDTH / 2,
                MainActivity.CAMERA_HEIGHT / 2 - MainActivity.CAMERA_HEIGHT / 11, resourcesManager.gFont,
                "tappf", vbom);
        tTextArrow2 = new Text(MainActivity.CAMERA_WIDTH / 2 + 5,
                MainActivity.CAMERA_HEIGHT / 2 - MainActivity.CAMERA_HEIGHT / 11, resourcesManager.gFont,
                "tappf", vbom);
        // On the two light backgrounds, all tutorial text and the touch hint switch to one shared
        // tint.
        if (MainActivity.bgcolor == BgColor.Id.WHITE || MainActivity.bgcolor == BgColor.Id.LBLUE){
            tText.setColor( 0.6f, 0.4f, 0.8f);
            tTextArrow1.setColor( 0.6f, 0.4f, 0.8f);
            tTextArrow2.setColor( 0.6f, 0.4f, 0.8f);
            tTouchSprite.setColor( 0.6f, 0.4f, 0.8f);
        }

        tText.setText("Tap to fly & catch Butter");
        attachChild(tText);

        tTextArrow1.setText("1");
        tTextArrow2.setText("1");
        // A negative x scale mirrors the second arrow. With its 5-pixel offset, the two form a
        // facing pair.
        tTextArrow2.setScaleX(-1);
        attachChild(tTextArrow1);
        attachChild(tTextArrow2);
    }

    /**
     * Detaches and disposes each tutorial entity. It is called once, on the first tap, and the
     * entities are not rebuilt.
     */
    private void removeTutorial(){
        tBirdSprite.detachSelf();
        tBirdSprite.dispose();
        tFlySprite.detachSelf();
        tFlySprite.dispose();

        tTouchSprite.detachSelf();
        tTouchSprite.dispose();

        tText.detachSelf();
        tText.dispose();
        tTextArrow1.detachSelf();
        tTextArrow1.dispose();
        tTextArrow2.detachSelf();
        tTextArrow2.dispose();
    }

    /**
     * Builds the score display. The fly icon is attached to the scene, not to the HUD, and carries
     * tag 6 so the contact listener can find it when repositioning the score. The score text is
     * the HUD's only child.
     */
    private void createHUD() {
        mHUD = new HUD();
        float hY = MainActivity.CAMERA_HEIGHT * 0.95f;
        float hX = MainActivity.CAMERA_WIDTH;
        Sprite hudSprite = new Sprite(hX, hY, resourcesManager.hudFlyTextureRegion, vbom);
        // The icon sits 10 pixels in from the right edge. Its unscaled width is used here, before
        // setScale is applied.
        hudSprite.setPosition(hX - hudSprite.getWidth() / 2 - 10, hY);
        hudSprite.setScale(MainActivity.scale, MainActivity.scale);
        hudSprite.setTag(6);
        attachChild(hudSprite);
        // The ten-character initial string reserves capacity for up to ten digits. The right
        // alignment and the position formula keep the number's right edge 15 pixels left of the
        // icon's width from the screen edge.
        scoreText = new Text(hX, hY, resourcesManager.gFont, "0123456789", new TextOptions(HorizontalAlign.RIGHT), vbom);
        scoreText.setText("0");
        scoreText.setPosition(hX - scoreText.getWidth() / 2 - hudSprite.getWidth() - 15, hY);
        if(MainActivity.bgcolor==BgColor.Id.PINK) {
            scoreText.setColor( new Color(0.6f, 0.4f, 0.8f));
        }

        mHUD.attachChild(scoreText);
        // The HUD is drawn over the camera view. camera.setHUD(null) removes it again at every
        // exit from this scene.
        engine.getCamera().setHUD(mHUD);
    }

    /**
     * Picks one of eleven fly tints from nextInt(11). Some entries change on WHITE, YELLOW or
     * DBLUE backgrounds so the fly is not drawn in a colour that blends into the background.
     */
    private Color getFlyColor() {
        Color fc;
        int r;

        Random rg = new Random();
        r = rg.nextInt(11);


        if (r == 0) {
            fc = new Color(1, 0, 0);
        } else if (r == 1) {
            fc = new Color(0, 1, 0);
        } else if (r == 2) {
            fc = new Color(1, 0.27f, 0);
        } else if (r == 3) {
            if(MainActivity.bgcolor == BgColor.Id.WHITE){
                fc = new Color(0.5f, 0.17f, 0.9f);
            } else {
                fc = new Color(1, 1, 1);
            }

        } else if (r == 4) {
            if(MainActivity.bgcolor == BgColor.Id.WHITE){
                fc = new Color(1, 0.8f, 0);
            } else {
                fc = new Color(1, 1, 0);
            }
        } else if (r == 5) {
            fc = new Color(1, 0.5f, 0.3f);
        } else if (r == 6) {
            fc = new Color(0, 0, 0);
        } else if (r == 7) {
            fc = new Color(0, 0.98f, 0.6f);
        } else if (r == 8) {
            if (MainActivity.bgcolor == BgColor.Id.YELLOW) {
                fc = new Color(0.9f, 1, 0.4f);
            } else {
                fc = new Color(0, 0, 1);
            }
        } else if (r == 9) {
            if (MainActivity.bgcolor == BgColor.Id.DBLUE) {
                fc = new Color(0.9f, 0.6f, 0.9f);
            } else {
                fc = new Color(0.5f, 0.15f, 0.9f);
            }
        } else if (r == 10) {
            fc = new Color(1, 0.07f, 0.6f);
        } else {
            fc = new Color(1, 1, 0);
        }

        return fc;
    }

    /**
     * Ends the round at once. Clearing the update handlers first stops the fly timer chain, the
     * fly handlers, the physics step and the game-over check before the scene is disposed and the
     * menu is loaded.
     */
    @Override
    public void onBackKeyPressed() {
        MainActivity.score = scoreCounter;
        clearUpdateHandlers();
        detachSelf();
        dispose();
        camera.setHUD(null);
        resourcesManager.unloadGameBg();
        try {
            resourcesManager.loadGameMenu();
            resourcesManager.loadMenuResources();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MenuScene mScene = new MenuScene();
        MainActivity.currentScene = mScene;
        engine.setScene(mScene);
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_GAME;
    }

    @Override
    public void disposeScene() {
        detachSelf();
        dispose();
    }

    /**
     * Tag stored in each body's user data. name tells the contact listener what the body is; the
     * sprite and handler are set only for the bird and the flies, and feathers have just a name.
     */
    public class Userdata {

        String name;
        AnimatedSprite mSprite;
        IUpdateHandler handler;

        Userdata(String n) {
            name = n;
        }

        Userdata(String n, AnimatedSprite s) {
            name = n;
            mSprite = s;
        }

        Userdata(String n, AnimatedSprite s, IUpdateHandler h) {
            name = n;
            mSprite = s;
            handler = h;
        }

        String getName() {
            return name;
        }

        AnimatedSprite getSprite() {
            return mSprite;
        }

        IUpdateHandler getHandler() {
            return handler;
        }
    }
}
