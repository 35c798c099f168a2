package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the player view, the two navigation buttons and the thumbnail; the outer ConstraintLayout
 * is not kept.
 */
public final class PlayerBinding {
    public final PlayerView player;
    public final Button nextButton;
    public final ImageView thumbnail;
    public final Button prevButton;

    /**
     * nextButton comes before prevButton in the arguments, so callers must pass them in that
     * order.
     */
    public PlayerBinding(ConstraintLayout constraintLayout, PlayerView player, Button nextButton, ImageView thumbnail, Button prevButton) {
        this.player = player;
        this.nextButton = nextButton;
        this.thumbnail = thumbnail;
        this.prevButton = prevButton;
    }
}
