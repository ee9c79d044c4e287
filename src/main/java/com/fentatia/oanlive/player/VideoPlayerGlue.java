package com.fentatia.oanlive.player;

import android.content.Context;
import androidx.leanback.R;
import androidx.leanback.media.MediaPlayerAdapter;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;

/**
 * Leanback transport controls over a MediaPlayerAdapter. The default primary actions are followed
 * by skip next, and closed captioning is the one secondary action.
 */
public class VideoPlayerGlue extends PlaybackTransportControlGlue<MediaPlayerAdapter> {


    private PlaybackControlsRow.ClosedCaptioningAction closedCaptioningAction;
    private PlaybackControlsRow.SkipNextAction skipNextAction;
    public VideoPlayerGlue(Context context, MediaPlayerAdapter impl) {
        super(context, impl);
        closedCaptioningAction =
                new PlaybackControlsRow.ClosedCaptioningAction(context);
        skipNextAction = new PlaybackControlsRow.SkipNextAction(context);
    }


    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter primaryActionsAdapter) {
        super.onCreatePrimaryActions(primaryActionsAdapter);
        primaryActionsAdapter.add(skipNextAction);
    }

    @Override
    public void onActionClicked(Action action) {
        // Only a click on the closed captioning action is logged. Every click still reaches the
        // superclass so default playback handling keeps working.
        if (action.getId() == R.id.lb_control_closed_captioning) {
            System.out.println("Caption Clicked::"+action.getId());
        }
        super.onActionClicked(action);
    }

    @Override
    protected void onCreateSecondaryActions(ArrayObjectAdapter secondaryActionsAdapter) {
        secondaryActionsAdapter.add(closedCaptioningAction);
    }
}
