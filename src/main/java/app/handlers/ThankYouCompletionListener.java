/*
 * When the media player finishes playback, it asks the thank-you screen to release its player.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.zaltalio.devstarclub.ThankYouActivity;

public final class ThankYouCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ThankYouActivity activity;

    public ThankYouCompletionListener(ThankYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.releasePlayer();
    }
}
