/*
 * A scene2d Label whose style is generated from the ARJULIAN.ttf font at a given pixel size and
 * colour. The size defaults to 50 and the colour to white.
 */
package com.telnovan.iommitommy.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/** Used to create new labels for the game */
public class Label extends com.badlogic.gdx.scenes.scene2d.ui.Label {
    
	public Label(CharSequence text, int size) {
		this(text, size, Color.WHITE);
	} // constructor
	
    public Label(CharSequence text) {
        this(text, 50, Color.WHITE);
    } // constructor
    
    public Label(CharSequence text, int size, Color color) {
        super(text, createLabelStyle(size, color));
    } // constructor
    
    /**
     * Every label generates its own glyph data and BitmapFont, even when the size and colour match
     * another label.
     */
    private static LabelStyle createLabelStyle(int fontSize, Color fontColor) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("ARJULIAN.ttf"));
        FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = generator.generateData(fontSize);
        // The generator can be disposed here because the font below is built only from the
        // generated data and its regions.
        generator.dispose();
        LabelStyle labelStyle = new LabelStyle();
        // The final false leaves glyph positions unrounded to whole pixels.
        labelStyle.font = new BitmapFont(fontData, fontData.regions, false);
        labelStyle.fontColor = fontColor;
        return labelStyle;
    } // createLabelStyle

} // Label
