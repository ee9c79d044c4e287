/*
 * Robolectric tests that launch MainActivity and check which URL its media player receives and
 * what its playback controls do. Each launch waits for the activity's background thread by idling
 * the main looper until the shadow player reports a data source. AdvertisingIdServiceStub either
 * answers the advertising-ID bind, or the action is made unbindable, so both the ID path and the
 * no-ID path are covered. The expected URL is rebuilt from SaveSession, because the query there is
 * written during launch.
 */
package com.fentatia.oanlive;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;

import com.fentatia.oanlive.ads.AdvertisingIdServiceStub;
import com.fentatia.oanlive.model.SaveSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STREAM = "https://stream.example/live.m3u8";
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void knowEveryMedia() {
        // Every data source gets a 60-second media info with no preparation delay, so
        // ShadowMediaPlayer can prepare the test stream.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Launches MainActivity and idles the main looper until its player has been handed the stream. */
    private MainActivity launch(Uri data) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(application, MainActivity.class).setData(data)).setup().get();
        ShadowMediaPlayer player = shadowOf(activity.playerAdapter.getMediaPlayer());
        // Up to 1000 rounds of 10 ms, about ten seconds. Each idle runs the posted callback once
        // the background thread has queued it.
        for (int i = 0; i < 1000 && player.getDataSource() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle drains work queued after the data source was set.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String playing(MainActivity activity) {
        return shadowOf(activity.playerAdapter.getMediaPlayer()).getDataSource().toString();
    }

    @Test
    public void playsTheIntentStreamWithTheAdQuery() throws Exception {
        AdvertisingIdServiceStub adIdService = AdvertisingIdServiceStub.bindTo(application);
        MainActivity activity = launch(Uri.parse(STREAM));

        String params = new SaveSession(application).getParams();
        // DataSource.toDataSource gives the form the shadow player records, so the two strings
        // compare equal.
        assertEquals(DataSource.toDataSource(STREAM + params).toString(), playing(activity));
        // The '&' on both sides checks that the full stub ID is the whole value of ads.idfa.
        assertTrue(params, params.contains("&ads.idfa=" + adIdService.id + "&"));
    }

    @Test
    public void playsTheStoredStreamWithoutAnAdIdWhenNeitherIsGiven() throws Exception {
        new SaveSession(application).saveStreamURL(STREAM);
        // With the action unbindable, bindService returns false and getAdvertisingIdInfo throws,
        // so the query's ads.idfa value is empty.
        shadowOf(application).declareActionUnbindable(AdvertisingIdServiceStub.ACTION);
        MainActivity activity = launch(null);

        String params = new SaveSession(application).getParams();
        assertTrue(params, params.contains("&ads.idfa=&"));
        assertEquals(DataSource.toDataSource(STREAM + params).toString(), playing(activity));
    }

    @Test
    public void controlsShowSkipNextAndCaptionsAndHandleClicks() throws Exception {
        AdvertisingIdServiceStub.bindTo(application);
        MainActivity activity = launch(Uri.parse(STREAM));
        PlaybackControlsRow row = activity.playerGlue.getControlsRow();
        ObjectAdapter primary = row.getPrimaryActionsAdapter();
        assertEquals(2, primary.size());
        PlaybackControlsRow.PlayPauseAction playPause = (PlaybackControlsRow.PlayPauseAction) primary.get(0);
        assertTrue(primary.get(1) instanceof PlaybackControlsRow.SkipNextAction);
        assertEquals(1, row.getSecondaryActionsAdapter().size());
        PlaybackControlsRow.ClosedCaptioningAction captions =
                (PlaybackControlsRow.ClosedCaptioningAction) row.getSecondaryActionsAdapter().get(0);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured because the captions click only prints; the finally restores
        // System.out even if the click throws.
        System.setOut(new PrintStream(printed, true));
        try {
            activity.playerGlue.onActionClicked(captions);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Caption Clicked::2131296424"));

        int before = playPause.getIndex();
        activity.playerGlue.onActionClicked(playPause);
        // Clicking toggles the play/pause action, so its index must change whichever state it
        // started in.
        assertNotEquals(before, playPause.getIndex());
    }
}
