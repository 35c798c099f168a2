/*
 * Holds typed references to a card layout's root, image and button, all supplied by the caller;
 * the constructor's TextView argument is not stored.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardBinding {
    public final ConstraintLayout root;
    public final ImageView image;
    public final Button button;

    public CardBinding(ConstraintLayout root, TextView category, ImageView image, Button button) {
        this.root = root;
        this.image = image;
        this.button = button;
    }
}
