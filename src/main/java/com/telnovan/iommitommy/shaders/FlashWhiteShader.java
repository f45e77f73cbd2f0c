package com.telnovan.iommitommy.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class FlashWhiteShader extends ShaderProgram{
    /**
     * Loads the flash white vertex and fragment shaders from the internal
     * shader files. Pedantic mode is turned off so that uniforms missing
     * from the shader do not cause errors.
     */
    public FlashWhiteShader() {
        // Both shader sources are read from internal files before the program compiles; a missing
        // file fails here.
        super(vertexShader(), fragmentShader());
        pedantic = false;
    }

    private static String vertexShader() {
        return Gdx.files.internal("shaders/flashWhite/vertex.vs").readString();
    }

    private static String fragmentShader() {
        return Gdx.files.internal("shaders/flashWhite/fragment.fs").readString();
    }
}
