/*
 * Success screen that shows a confetti GIF and plays a one-shot success sound. Back, submit and
 * the system back gesture go to ThankYouClickListener or BackPressedCallback, told apart by
 * selectors. The MediaPlayer belongs to this activity, and releasePlayer() is its only teardown
 * path. It runs before a player is created, after a setup failure, on pause and on destroy.
 * ThankYouCompletionListener holds the activity so it can act on it when playback ends.
 */
package com.zaltalio.devstarclub;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;

import app.handlers.BackPressedCallback;

import app.handlers.BaseLanguageActivity;
import app.handlers.ThankYouClickListener;
import app.handlers.ThankYouCompletionListener;

import com.bumptech.glide.Glide;
import com.zaltalio.devstarclub.Utility.LatoBold;
import com.zaltalio.devstarclub.Utility.LatoNormal;

public class ThankYouActivity extends BaseLanguageActivity {

    public LatoBold submitButton;
    public MediaPlayer successPlayer;
    public ImageView gifView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        LatoNormal textView = findViewById(R.id.text);
        submitButton = findViewById(R.id.submit);
        gifView = findViewById(R.id.gifImage);

        findViewById(R.id.back).setOnClickListener(new ThankYouClickListener(this,0));

        try {
            // If Glide throws synchronously, the catch sets the same drawable directly on the
            // ImageView so the screen still shows something.
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.success_confetti)
                    .into(gifView);
        } catch (Exception e) {
            e.printStackTrace();
            gifView.setImageResource(R.drawable.success_confetti);
        }

        // On a fresh instance successPlayer is null and this does nothing. It ensures no earlier
        // player is still held before a new one replaces the field.
        releasePlayer();

        try {
            // MediaPlayer.create returns null when it cannot create or prepare the player, so the
            // null check skips playback rather than crashing.
            successPlayer = MediaPlayer.create(this, R.raw.success_sound);
            if (successPlayer != null) {
                AudioAttributes aa = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                successPlayer.setAudioAttributes(aa);

                successPlayer.setOnCompletionListener(new ThankYouCompletionListener(this));

                successPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A player that failed midway is stopped and released here, so no half-configured
            // instance stays in the field.
            releasePlayer();
        }

        submitButton.setOnClickListener(new ThankYouClickListener(this,1));

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 2));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops the sound when the user leaves the screen. Because onCreate is
        // the only place a player is created, the sound does not resume on return.
        releasePlayer();
    }

    /**
     * Safe to call repeatedly: it acts only when a player exists, stops it only if it is playing,
     * then releases it and clears the field. If the player throws, the field is still cleared so
     * later calls do not touch a broken instance.
     */
    public final void releasePlayer() {
        try {
            if (successPlayer != null) {
                if (successPlayer.isPlaying()) {
                    successPlayer.stop();
                }
                successPlayer.release();
                successPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            successPlayer = null;
        }
    }
}
