/** Stand-in for IMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java), which the registry does not serve: only the listener interfaces this app uses. */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
