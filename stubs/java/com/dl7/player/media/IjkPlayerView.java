/** Stand-in for IjkPlayerView (com.dl7.player, a customised local module over ijkplayer), which the registry does not serve: only the members this app calls. */
package com.dl7.player.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video player view that plays nothing: it keeps the title, source, quality, position and
 * play/pause state it is given. Builder-style setters return this. The listeners are kept
 * and never called (no media events happen).
 */
public class IjkPlayerView extends FrameLayout {

    public interface BackListener {
        void back();
    }

    private String title;
    private String videoPath;
    private String[] videoSources = new String[5];
    private int mediaQuality;
    private boolean live;
    private boolean playing;
    private int position;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private BackListener backListener;

    public IjkPlayerView(Context context) {
        super(context);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IjkPlayerView init() {
        return this;
    }

    public IjkPlayerView isLive(boolean live) {
        this.live = live;
        return this;
    }

    public IjkPlayerView setMediaQuality(int quality) {
        mediaQuality = quality;
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Sources by quality (smooth, medium, high, super, blu-ray); the path becomes the first one given. */
    public IjkPlayerView setVideoSource(String smooth, String medium, String high, String superQuality, String bd) {
        videoSources = new String[]{smooth, medium, high, superQuality, bd};
        videoPath = null;
        for (String source : videoSources) {
            if (source != null) {
                videoPath = source;
                break;
            }
        }
        return this;
    }

    public IjkPlayerView setVideoPath(String path) {
        videoPath = path;
        return this;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void seekTo(int msec) {
        position = msec;
    }

    public int getCurPosition() {
        return position;
    }

    public void reset() {
        playing = false;
        position = 0;
        videoPath = null;
        videoSources = new String[5];
    }

    public void onResume() {
    }

    public void onPause() {
        playing = false;
    }

    public void onDestroy() {
        playing = false;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    /** Volume keys are left to the activity. */
    public boolean handleVolumeKey(int keyCode) {
        return false;
    }

    /** Never full screen, so back is left to the activity. */
    public boolean onBackPressed() {
        return false;
    }

    /** Whether it is "playing". */
    public boolean getplayer() {
        return playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String[] getVideoSources() {
        return videoSources.clone();
    }

    public int getMediaQuality() {
        return mediaQuality;
    }

    public boolean isLiveStream() {
        return live;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }

    public BackListener getBackListener() {
        return backListener;
    }
}
