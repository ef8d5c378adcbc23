/*
 * Stand-in for the AR SDK's video content (no video is decoded here): it keeps its URL and its
 * play, loop and mute state.
 */
package com.daltenix;

public class DalteNixContentVideo extends DalteNixContent {
    public boolean mAutoPlay;
    private final String videoURL;
    private boolean playing;
    private boolean looping;
    private boolean muted;

    public DalteNixContentVideo(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
