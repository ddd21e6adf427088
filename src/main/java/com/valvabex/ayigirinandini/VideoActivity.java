/*
 * Streams one video, whose URL comes from string resources, through an ExoPlayer bound to a
 * PlayerView, loads a banner ad, and offers a button that opens VideoActivity_FullScreen. onCreate
 * runs in a fixed order: inflate the layout, read the URL, look up views, request the banner, then
 * build and prepare the player. The player field is shared with the lifecycle callbacks: onStart
 * and onStop switch play-when-ready on and off, and onDestroy releases it. Pressing back asks for
 * confirmation before the screen closes.
 */
package com.valvabex.ayigirinandini;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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

public class VideoActivity extends Activity {
    private final String TAG = VideoActivity.class.getSimpleName();
    PlayerView playerView;
    SimpleExoPlayer player;
    private VideoView videoView;
    private MediaController mediaController;
    private String videoUrl;
    private ProgressBar progressBar;
    private InterstitialAd interstitialAd;
    private AdView adViewBanner;
    private ImageButton btnVideoViewScreen;
    private TextView bufferingText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_layout);
        // The URL must be read before setUpVideoView, which parses it into the media Uri.
        videoUrl = getResources().getString(R.string.string_video_url);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // initVars has to run first, because setUpBannerAd, setUpVideoView and the click listener
        // below all dereference the views it assigns and would throw NullPointerException
        // otherwise.
        initVars();
        setUpBannerAd();
        setUpVideoView();
        btnVideoViewScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen activity builds its own player from the same URL resource, while
                // this activity's player is paused by onStop once this screen is fully covered.
                Intent i = new Intent(getApplicationContext(), VideoActivity_FullScreen.class);
                startActivity(i);
            }
        });
    }

    /**
     * Each findViewById returns null if video_layout has no view with that ID, so these IDs must
     * match the layout.
     */
    private void initVars() {
        playerView = findViewById(R.id.video_view);
        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBar);
        bufferingText = findViewById(R.id.bufferingText);
        adViewBanner = findViewById(R.id.adViewBanner);
        btnVideoViewScreen = findViewById(R.id.imageButtonFullScreen);
        mediaController = new MediaController(this);
        interstitialAd = new InterstitialAd(this);  //interstitial Ad class
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertstials_id));   //interstitial ID
    }

    /**
     * Sends a default ad request to the banner; the listener's success callback does nothing, and
     * a failed load is only logged.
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
     * Builds a player that uses a bandwidth meter and an adaptive track selector, then turns the
     * URL into a single progressive (non-segmented) media source. Spaces are percent-encoded
     * before parsing, so "my clip.mp4" becomes "my%20clip.mp4". Other characters are left as they
     * are.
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
        // With play-when-ready set, playback begins by itself as soon as enough data is buffered,
        // and the user does not have to press play.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
    }

    /**
     * Playback holds while the screen is hidden, and goes on when it shows again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // On first launch onStart follows onCreate, so the player already exists here; on a later
        // return, such as coming back from full screen, this resumes playback from where it
        // paused.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only pauses, without releasing, so the loaded source and the position are kept for the
        // next onStart.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and network resources; the player must not be used after
        // this call.
        player.release();
    }


    @Override
    public void onBackPressed() {
        // Because the dialog is not cancelable, tapping outside it or pressing back again does not
        // dismiss it. Only Yes, which finishes the activity, or No closes it.
        new AlertDialog.Builder(this)
                .setMessage("Would you like to go back?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // The empty handler still lets AlertDialog dismiss itself, which leaves the
                    // activity open.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).show();
    }

    /**
     * Posts the load to the UI thread and shows the interstitial as soon as it loads, so an ad
     * appears without any further call. A failed load is only logged.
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
