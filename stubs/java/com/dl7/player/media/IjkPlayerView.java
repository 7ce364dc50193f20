/** Stand-in for IjkPlayerView (com.dl7.player, a customised local module over ijkplayer), which the registry does not serve: only the members this app calls. */
package com.dl7.player.media;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video player view that shows nothing: it keeps the title, source, quality and play/pause state it is
 * given, and its position runs on in real time while it plays. Starting a source reports its first frame
 * (onInfo MEDIA_INFO_VIDEO_RENDERING_START) on the main thread, as the player does. Builder-style setters
 * return this.
 */
public class IjkPlayerView extends FrameLayout {

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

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
    private long playingSince;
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
        if (playing) return;
        playing = true;
        playingSince = System.currentTimeMillis();
        if (videoPath != null && onInfoListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (playing) onInfoListener.onInfo(null, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    public void pause() {
        position = getCurPosition();
        playing = false;
    }

    public void seekTo(int msec) {
        position = msec;
        playingSince = System.currentTimeMillis();
    }

    public int getCurPosition() {
        return playing ? position + (int) (System.currentTimeMillis() - playingSince) : position;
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
        pause();
    }

    public void onDestroy() {
        pause();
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
