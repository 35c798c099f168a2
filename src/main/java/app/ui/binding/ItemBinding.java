/*
 * Inflates the item_more_app layout and exposes its root, thumbnail and title as final fields;
 * inflate finds each child by id and hands it to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dramevik.app.R;

public final class ItemBinding {
    public final ConstraintLayout root;
    public final ImageView thumbnail;
    public final TextView title;

    public ItemBinding(ConstraintLayout root, ImageView libraryIcon, ImageView thumbnail, TextView title) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    /**
     * When attachToParent is true the inflater returns the parent rather than the item's own root,
     * so the cast then requires the parent itself to be a ConstraintLayout.
     */
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.item_more_app, parent, attachToParent);
        return new ItemBinding(root, root.findViewById(R.id.libraryIcon), root.findViewById(R.id.thumbnail),
                root.findViewById(R.id.title));
    }
}
