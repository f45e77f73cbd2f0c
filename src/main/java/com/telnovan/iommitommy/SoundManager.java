/*
 * Keeps sound effects and songs, taken from the shared asset manager, in static maps keyed by file
 * name, and plays them by that name. The constructor creates both maps, so it must run before any
 * add or play call; Game does this in create. Each asset must be loaded under "sounds/" or
 * "music/" before addSound or addSong is called. Only one song is current at a time, and the music
 * controls act on it, so playSong must come first.
 */
package com.telnovan.iommitommy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;
import java.util.Map;

public class SoundManager
{
    private static Map<String, Sound> sounds;
    private static Map<String, Music> music;

    private static Music currentSong;



    public SoundManager()
    {
        sounds = new HashMap<String, Sound>();
        music = new HashMap<String, Music>();
    }



    public static void addSound(String soundName)
    {
        sounds.put(
                soundName,
                Game.assetManager.get("sounds/" + soundName, Sound.class)
        );
    }

    public static void playSound(String soundName)
    {
        // Logs every request before the lookup, including names that are not found.
        Gdx.app.log("s", soundName);

        Sound sound = sounds.get(soundName);
        if(sound != null)
            sound.play(1.0f);
        else Gdx.app.error("Sound not found", soundName);
    }

    public static void playSound(String soundName, float pitch)
    {
        // Plays at full volume with the given pitch and a centred pan of 0.
        sounds.get(soundName).play(1, pitch, 0);
    }

    public static void loopSound(String soundName)
    {
        Sound sound = sounds.get(soundName);
        if(sound != null) sound.loop();
    }


    public static void playReverbSound(String soundName, final float pitch)
    {
        final Sound sound = sounds.get(soundName);

        // Plays once at once, then again after 0.2 s at half volume and the given pitch. The delay
        // runs as an action on player1, so it advances only while player1 is acted on.
        sound.play();

        Game.player1.addAction(
            Actions.sequence(
                Actions.delay(0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run()
                    {
                        sound.play(0.5f, pitch, 0);
                    }
                })
            )
        );
    }

    public static void stopSound(String soundName)
    {
        Sound sound = sounds.get(soundName);
        if(sound != null)
            sound.stop();
    }



    public static void addSong(String songName)
    {
        SoundManager.music.put(
            songName,
            Game.assetManager.get("music/" + songName, Music.class)
        );

    }

    public static void playSong(String songName)
    {
        // The previous song is stopped only if it is still playing; a paused song is replaced
        // without being stopped. Songs stay loaded, as the asset manager owns them.
        if(currentSong != null && currentSong.isPlaying()) {
            currentSong.stop();
        }

        // A name that was never added gives null here.
        currentSong = music.get(songName);
        Gdx.app.log("cancio", songName);
        currentSong.play();
        // Every song started here loops until it is stopped or replaced.
        currentSong.setLooping(true);
    }

    public static void stopMusic()
    {
        currentSong.stop();
    }

    public static void pauseMusic()
    {
        currentSong.pause();
    }

    public static void resumeMusic()
    {
        currentSong.play();
    }

    public static void setMusicVolume(float volume)
    {
        currentSong.setVolume(volume);
    }

    /**
     * The same as playSong, so the old song is stopped only if it is playing.
     */
    public static void changeSong(String newSong)
    {
        playSong(newSong);
    }
}
