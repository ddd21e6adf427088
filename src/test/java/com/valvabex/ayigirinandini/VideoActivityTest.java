/*
 * Robolectric tests of VideoActivity and VideoActivity_FullScreen against a local HttpServer. The
 * server listens on the port named in string_video_url and answers each request with the file at
 * the same path under stubs/video. A server is started before each test and stopped after it, so
 * every test can bind the same port again. The tests check that inline playback reaches the ready
 * state, that the full-screen button hands the same URI to the second screen while the inline
 * player pauses and then resumes, and that Back asks for confirmation on both screens.
 */
package com.valvabex.ayigirinandini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private HttpServer server;
    private String videoUrl;

    /** The video host's replacement: stubs/video served on string_video_url's own port. */
    @Before
    public void serveVideo() throws Exception {
        videoUrl = RuntimeEnvironment.getApplication().getString(R.string.string_video_url);
        // If the URL has no explicit port, getPort returns -1 and InetSocketAddress throws. A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", Uri.parse(videoUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            // The request path maps straight onto a file. If the file is missing, readAllBytes
            // throws before any headers are sent.
            byte[] body = Files.readAllBytes(new File("stubs/video", exchange.getRequestURI().getPath()).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 frees the port at once, so the next test's serveVideo can bind it.
        server.stop(0);
    }

    /** The player loads on background threads; its news reaches the main looper as it idles. */
    private static void awaitReady(SimpleExoPlayer player) throws InterruptedException {
        // Up to 1000 rounds of 5 ms of looper time and 10 ms of real sleep, which is at least ten
        // seconds of real waiting before the assertion fails.
        for (int i = 0; i < 1000 && player.getPlaybackState() != Player.STATE_READY; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(10);
        }
        assertEquals(Player.STATE_READY, player.getPlaybackState());
    }

    @Test
    public void playsTheVideoInlineUnderTheBanner() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        PlayerView playerView = activity.findViewById(R.id.video_view);
        // The view must be showing the very player held in the activity's player field.
        assertSame(activity.player, playerView.getPlayer());
        awaitReady(activity.player);
        // The served file is expected to last 3000 ms.
        assertEquals(3000, activity.player.getDuration());
        // The inline screen is also expected to log the message "Failed to load banner" under the
        // tag VideoActivity.
        assertTrue(ShadowLog.getLogsForTag("VideoActivity").stream()
                .anyMatch(log -> log.msg.equals("Failed to load banner")));
    }

    @Test
    public void fullScreenButtonPlaysTheSameVideo() throws Exception {
        ActivityController<VideoActivity> inline = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity activity = inline.get();
        activity.findViewById(R.id.imageButtonFullScreen).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity_FullScreen.class.getName(), started.getComponent().getClassName());
        // The inline video holds still while the full-screen one plays, and goes on on return.
        inline.pause().stop();
        assertFalse(activity.player.getPlayWhenReady());

        VideoActivity_FullScreen fullScreen =
                Robolectric.buildActivity(VideoActivity_FullScreen.class, started).setup().get();
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) fullScreen.findViewById(R.id.videoView)).getPlayer();
        // The spaces in the configured URL are expected to reach the player encoded as %20.
        assertEquals(Uri.parse(videoUrl.replace(" ", "%20")), player.getCurrentMediaItem().playbackProperties.uri);
        awaitReady(player);
        assertEquals(3000, player.getDuration());
        // restart() runs the restart, start and resume callbacks, after which the inline player
        // must be set to play again.
        inline.restart();
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void backAsksFirstOnBothScreens() {
        // The same checks run on each screen; only the id of the PlayerView differs.
        for (Class<? extends Activity> screen : new Class[] {VideoActivity.class, VideoActivity_FullScreen.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity activity = controller.get();
            Player player = ((PlayerView) activity.findViewById(
                    screen == VideoActivity.class ? R.id.video_view : R.id.videoView)).getPlayer();
            activity.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Would you like to go back?", shadowOf(dialog).getMessage());
            // Choosing the negative button and then idling the looper must leave the activity
            // running.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isFinishing());

            activity.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            // Destroying the screen must leave its player in the idle state.
            controller.pause().stop().destroy();
            assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        }
    }
}
