package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root, thumbnail and title; libraryIcon is accepted but not stored.
 */
public final class ItemBinding {
    public final ConstraintLayout root;
    public final ImageView thumbnail;
    public final TextView title;

    public ItemBinding(ConstraintLayout root, ImageView libraryIcon, ImageView thumbnail, TextView title) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.title = title;
    }
}
