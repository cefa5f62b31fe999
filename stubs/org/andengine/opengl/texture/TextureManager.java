package org.andengine.opengl.texture;

/**
 * Stand-in for the engine's texture manager. Nothing is drawn, so it holds nothing.
 */
public class TextureManager {
}
