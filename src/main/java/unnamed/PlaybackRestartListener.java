/*
 * Completion listener that rewinds the media player to position 0 after each playback ends, so the
 * next start plays from the beginning.
 */
package unnamed;

import android.media.MediaPlayer;

import com.talrotix.kjdashkl.activity.MipcaActivityCapture;

public class PlaybackRestartListener implements MediaPlayer.OnCompletionListener {

    final MipcaActivityCapture activity;

    public PlaybackRestartListener(MipcaActivityCapture mipcaActivity) {
        this.activity = mipcaActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }

}
