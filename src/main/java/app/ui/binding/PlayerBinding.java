/*
 * Wraps an inflated player screen and exposes its PlayerView, a thumbnail and two buttons; bind
 * resolves each view by id and the constructor stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dramevik.app.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerBinding {
    public final PlayerView player;
    public final Button nextButton;
    public final ImageView thumbnail;
    public final Button prevButton;

    public PlayerBinding(ConstraintLayout constraintLayout, PlayerView player, Button nextButton, ImageView thumbnail, Button prevButton) {
        this.player = player;
        this.nextButton = nextButton;
        this.thumbnail = thumbnail;
        this.prevButton = prevButton;
    }

    /**
     * Ids and field names differ here: nextButton takes copyHashtagsButton, prevButton takes
     * shareButton and thumbnail takes infoImageView, so any change to layout ids must follow this
     * mapping.
     */
    public static PlayerBinding bind(View rootView) {
        return new PlayerBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.andVideoPlayer),
                rootView.findViewById(R.id.copyHashtagsButton), rootView.findViewById(R.id.infoImageView),
                rootView.findViewById(R.id.shareButton));
    }
}
