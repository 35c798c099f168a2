/*
 * Wraps an already inflated view whose root must be a ConstraintLayout and keeps only its
 * RecyclerView; bind looks up the poster and list views by id.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListBinding {
    public final RecyclerView recyclerView;

    public ListBinding(ConstraintLayout constraintLayout, CircleImageView poster, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * A root that is not a ConstraintLayout throws ClassCastException here.
     */
    public static ListBinding bind(View rootView) {
        return new ListBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.posterImageView),
                rootView.findViewById(R.id.recyclerView));
    }
}
