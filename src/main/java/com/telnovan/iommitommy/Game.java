/*
 * Runs the libGDX application and holds, in static fields, the physics world, asset manager,
 * stage, players, enemies and input listeners that other classes read directly. create sets up
 * config, input, the asset manager, the sound maps and a Box2D world with downward gravity. render
 * draws the current screen, exits on Escape, and shows the loading title screen once all queued
 * assets are loaded. Body creation and removal are queued by addNode and destroyNode and applied
 * in one batch by updatePhysics. createStage builds the stage from JSON and picks out the two
 * players and the enemies.
 */
package com.telnovan.iommitommy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Json;
import com.telnovan.iommitommy.input.JoystickListener;
import com.telnovan.iommitommy.input.KeyboardListener;
import com.telnovan.iommitommy.nodes.Node;
import com.telnovan.iommitommy.nodes.backgrounds.Background;
import com.telnovan.iommitommy.nodes.characters.Iommi;
import com.telnovan.iommitommy.nodes.characters.Player;
import com.telnovan.iommitommy.nodes.characters.Tommy;
import com.telnovan.iommitommy.nodes.characters.enemies.Apple;
import com.telnovan.iommitommy.nodes.characters.enemies.Enemy;
import com.telnovan.iommitommy.nodes.characters.enemies.Fork;
import com.telnovan.iommitommy.nodes.characters.enemies.Pepper;
import com.telnovan.iommitommy.nodes.platforms.Platform;
import com.telnovan.iommitommy.screens.LoadingTitleScreen;
import com.telnovan.iommitommy.stage.Stage;
import com.telnovan.iommitommy.ui.UI;
import com.telnovan.iommitommy.ui.menus.MainMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.telnovan.iommitommy.Constants.*;
import static com.telnovan.iommitommy.Constants.GameState.*;

public class Game extends com.badlogic.gdx.Game
{
    private FPSLogger fpsLogger;
    public static GameState state;


    //Engine
    public static World world;
    public static AssetManager assetManager;
    private static Texture skyTexture;
    private static Map<String, TextureAtlas> textures;

    public static Stage stage;
    public static Player player1;
    public static Player player2;
    public static List<Enemy> enemies;

    public static KeyboardListener keyboardListener;
    public static JoystickListener joystickListener;


    //UI
    public static UI UI;

    public static MainMenu mainMenu;

    private static List<Node> nodesToBeCreated;
    private static List<Node> nodesToBeDestroyed;

	@Override
	public void create ()
	{
        // The game starts stopped, so isStopped is true until other code changes the state.
        state = STOP;

        nodesToBeCreated = new ArrayList<Node>();
        nodesToBeDestroyed = new ArrayList<Node>();

        //OpenGL
        Gdx.gl.glEnable(GL20.GL_BLEND);

        //FPS
        fpsLogger = new FPSLogger();


        //Load Configs
        Config.load();

        //Input
        setDesktopInputListeners();

        //Assets Manager
        assetManager = new AssetManager();

        //Sounds
        createSoundManager();

        //Create physics world
        createPhysicsWorld();
	}

    private static void createSoundManager()
    {
        new SoundManager();
    }

    private static void createPhysicsWorld()
    {
        // Gravity is -9.8 m/s² on the y axis; the true flag lets resting bodies sleep.
        world = new World(new Vector2(0,-GRAVITY), true);
        world.setContactListener(new ContactListener());
    }



    @Override
    public void render()
    {
        super.render();
        fpsLogger.log();

        if(Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) Gdx.app.exit();

        // update returns true once every queued asset has loaded; the null check makes this block
        // run only once, because textures is no longer null on later frames.
        if(assetManager.update() && textures == null) {
            textures = new HashMap<String, TextureAtlas>();
            setScreen(new LoadingTitleScreen(this));
        }
    }

    public void createStage()
    {
        //Create nodes from JSON file
        Json json = new Json();

        //Stage Properties
        String stageFileName = "json/stage.json";
        // Tells Json which class to build for the elements of each list field in Stage.
        json.setElementType(Stage.class, "backgrounds", Background.class);
        json.setElementType(Stage.class, "characters", com.telnovan.iommitommy.nodes.characters.Character.class);
        json.setElementType(Stage.class, "platforms", Platform.class);

        //Characters Properties
        json.addClassTag("iommi", Iommi.class);
        json.addClassTag("tommy", Tommy.class);
        json.addClassTag("apple", Apple.class);
        json.addClassTag("fork", Fork.class);
        json.addClassTag("pepper", Pepper.class);

        stage = json.fromJson(Stage.class, Gdx.files.internal(stageFileName));
        // Nodes are created only after the whole stage has been read from JSON.
        stage.createNodes();

        //Find main characters and enemies
        enemies = new ArrayList<Enemy>();
        // The character named "tommy" becomes player1 and "iommi" becomes player2, and both are
        // cast to Player. Other Enemy instances are collected, and anything else is skipped. If a
        // name is missing, that player field keeps its earlier value.
        for(com.telnovan.iommitommy.nodes.characters.Character character : stage.getCharacters()) {
            if(character.getName().equals("tommy")) player1 = (Player)character;
            else if(character.getName().equals("iommi")) player2 = (Player) character;
            else if(character instanceof Enemy) enemies.add((Enemy) character);
        }
    }

    //Textures
    public static void setTextures(String textureType, String atlasFileName)
    {
        // Only usable after render has created the map, and the atlas must already be loaded by
        // the asset manager.
        textures.put(textureType, assetManager.get(atlasFileName, TextureAtlas.class));
    }

    public static TextureAtlas getTextures(String textureType)
    {
        return textures.get(textureType);
    }

    public static Texture getSkyTexture()
    {
        return skyTexture;
    }

    public static void setSkyTexture(String skyTexture)
    {
        Game.skyTexture = assetManager.get(skyTexture);
    }



    public static void setDesktopInputListeners()
    {
        // Listeners are made only on desktop, and the joystick listener only if a controller is
        // connected at that moment; otherwise joystickListener stays null.
        if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
            keyboardListener = new KeyboardListener();

            if(Controllers.getControllers().size > 0) {
                joystickListener = new JoystickListener();
                Controllers.addListener(joystickListener);
            }
        }
    }

    public static boolean isDesktop()
    {
        if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
            return true;
        }
        return false;
    }


    /**
     * Physics
     */

    public static void addNode(Node node) {
        // The node gets its body only at the next updatePhysics call.
        nodesToBeCreated.add(node);
    }

    public static void destroyNode(Node node) {
        nodesToBeDestroyed.add(node);
    }

    public static void updatePhysics()
    {
        //Create new nodes
        for(Node node : nodesToBeCreated) {
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            // Box2D places a body by its centre in meters: a node at x 100 with width 50 gets (100
            // + 25) * 0.01 = 1.25 m.
            bodyDef.position.set(
                    (node.getX() + node.getWidth() / 2.0f) * PIXELS_TO_METERS,
                    (node.getY() + node.getHeight() / 2.0f) * PIXELS_TO_METERS
            );

            Body body = world.createBody(bodyDef);
            // A gravity scale of 0 keeps the body from falling while it still collides.
            if(!node.isAffectedByGravity()) body.setGravityScale(0);

            body.createFixture(node.getFixtureDef());
            body.setUserData(node);

            // If the node already had a body, its first fixture is removed before the new body
            // takes its place.
            if(node.getBody() != null) {
                Fixture fixture = node.getBody().getFixtureList().get(0);
                node.getBody().destroyFixture(fixture);
            }
            node.setBody(body);

            // Nodes that are not on a stage yet join player1's stage, so player1 must be set here.
            if(node.getStage() == null) player1.getStage().addActor(node);
        }
        nodesToBeCreated.clear();

        //Destroy nodes
        for(Node node : nodesToBeDestroyed) {
            Body body = node.getBody();
            // The node is detached from its body before the body is destroyed.
            node.setBody(null);

            // If a node is queued twice, the second entry finds a null body and is skipped, so
            // each body is destroyed once.
            if(body != null) {
                body.setUserData(null);
                body.setActive(false);
                world.destroyBody(body);
                // The node keeps its actor and is removed only after its animation ends.
                node.removeWhenAnimationEnds = true;

                // Dropping the player reference marks that player as gone for code that checks
                // these fields.
                if(node instanceof Iommi) player2 = null;
                else if(node instanceof Tommy) player1 = null;
            }
        }
        nodesToBeDestroyed.clear();
    }

    public static boolean isRunning()
    {
        if(state == RUNNING) return true;
        return false;
    }

    public static boolean isStopped()
    {
        if(state == STOP) return true;
        return false;
    }

    public static boolean isPaused()
    {
        if(state == PAUSE) return true;
        return false;
    }
}
