package com.telnovan.iommitommy.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.telnovan.iommitommy.nodes.Node;
import com.telnovan.iommitommy.nodes.backgrounds.Background;
import com.telnovan.iommitommy.nodes.characters.Character;
import com.telnovan.iommitommy.nodes.platforms.Platform;
import com.telnovan.iommitommy.utils.Size;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stage read from json/stage.json: its nodes, sorted into layers by their depth (position z).
 */
public class Stage {

    /**
     * Filled from the json by field name. createNodes needs all three lists present.
     */
    private ArrayList<Background> backgrounds;
    private ArrayList<Character> characters;
    private ArrayList<Platform> platforms;
    private Size size;

    /**
     * Transient so the json reader leaves it alone. A TreeMap keeps the layers in ascending z.
     */
    private transient Map<Integer, Layer> layers = new TreeMap<Integer, Layer>();

    /**
     * Creates every node, each character from its own file json/&lt;name&gt;.json, and adds it to
     * the layer of its depth.
     */
    public void createNodes() {
        // Within a layer, nodes are added in this order: backgrounds, then platforms, then
        // characters.
        for (Background background : backgrounds) {
            background.create();
            addToLayer(background);
        }
        for (Platform platform : platforms) {
            platform.create();
            addToLayer(platform);
        }
        JsonReader reader = new JsonReader();
        for (Character character : characters) {
            // A character's name must match its file's base name.
            character.create(reader.parse(Gdx.files.internal("json/" + character.getName() + ".json")));
            addToLayer(character);
        }
    }

    private void addToLayer(Node node) {
        // One layer per distinct z, created the first time that z appears.
        Layer layer = layers.get(node.getZ());
        if (layer == null) {
            layer = new Layer(node.getZ());
            layers.put(node.getZ(), layer);
        }
        layer.addGameObject(node);
    }

    /**
     * Layers in ascending index order, so the first is drawn at the back.
     */
    public Map<Integer, Layer> getLayers() {
        return layers;
    }

    public ArrayList<Character> getCharacters() {
        return characters;
    }

    public Size getSize() {
        return size;
    }
}
