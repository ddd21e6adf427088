/*
 * Plays the same resource URL in a full-screen layout with a separate ExoPlayer, built and
 * prepared from the start of the media rather than taken over from VideoActivity. onCreate sets
 * the layout, reads the URL, looks up views and builds the player; no banner is requested here. As
 * in VideoActivity, onStart and onStop switch play-when-ready and onDestroy releases the player.
 * Back asks for confirmation, and confirming returns to the previous screen.
 */
package com.valvabex.ayigirinandini;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VideoActivity_FullScreen extends Activity {
    private final String TAG = VideoActivity_FullScreen.class.getSimpleName();
    PlayerView playerView;
    SimpleExoPlayer player;
    private VideoView videoView;
    private MediaController mediaController;
    private String videoUrl;
    private ProgressBar progressBar;
    private InterstitialAd interstitialAd;
    private AdView adViewBanner;
    private TextView bufferingText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_layout_full_screen);
        videoUrl = getResources().getString(R.string.string_video_url);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initVars();
        // setUpVideoView must follow initVars, since it binds the player to playerView, which
        // initVars assigns.
        setUpVideoView();
    }

    private void initVars() {
        // In this layout the player view has the ID videoView, not the video_view ID used by
        // VideoActivity.
        playerView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBar);
        bufferingText = findViewById(R.id.bufferingText);
        mediaController = new MediaController(this);
        interstitialAd = new InterstitialAd(this);  //interstitial Ad class
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertstials_id));   //interstitial ID
    }

    /**
     * Sends a default ad request to the banner view; success is ignored and a failed load is only
     * logged.
     */
    private void setUpBannerAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        adViewBanner.loadAd(adRequest);
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                //failed to load ad
                Log.i(TAG, "Failed to load banner");
            }
        });
    }

    /**
     * Creates a new player with a bandwidth meter and an adaptive track selector, percent-encodes
     * spaces in the URL (for example "a b.mp4" becomes "a%20b.mp4"), and prepares a progressive
     * source from it.
     */
    private void setUpVideoView() {
        // Measures bandwidth during playback. Can be null if not required.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
// Produces Video track selections using Adaptive track selection logic.
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

// Creates a default SimpleExoPlayer
        player = new SimpleExoPlayer.Builder(this).setBandwidthMeter(bandwidthMeter)
                .setTrackSelector(new DefaultTrackSelector(this, videoTrackSelectionFactory)).build();

// Binds the player to the view.
        playerView.setPlayer(player);

// Uri for the media to be played.
        Uri uri = Uri.parse(videoUrl.replace(" ", "%20"));

// Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"));

// This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
// Prepare the player with the source.
        player.prepare(videoSource);
        // Playback starts automatically once enough data is buffered.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
    }

    /**
     * Playback holds while the screen is hidden, and goes on when it shows again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the player exists because onCreate built it; after the screen is
        // hidden and shown again, this resumes playback.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses without releasing, so the position is kept if the screen comes back.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player; no player call is valid after this.
        player.release();
    }


    @Override
    public void onBackPressed() {
        // The non-cancelable dialog closes only through its buttons; Yes finishes this activity
        // and returns to the one beneath it.
        new AlertDialog.Builder(this)
                .setMessage("Would you like to go back?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).show();
    }

    /**
     * Loads an interstitial on the UI thread and shows it as soon as it has loaded; a failed load
     * is only logged.
     */
    private void loadInterstitial() {
        final AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd(interstitialAdRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        //failed to load ad
                        Log.i(TAG, "Failed to load interstitial");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitialAd.show();
                    }
                });
            }
        });
    }
}
