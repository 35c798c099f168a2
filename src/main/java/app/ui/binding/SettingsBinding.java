/*
 * Wraps an inflated settings screen and exposes its input, progress, image and button views as
 * final fields. bind looks up seventeen views by id in a fixed order and passes them by position
 * to the constructor, which keeps nine of them. Because the mapping is purely positional, the
 * argument order in bind and the parameter order in the constructor must change together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dramevik.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SettingsBinding {
    public final MaterialButton chooseVideoButton;
    /**
     * This is the seek bar itself, not the IndicatorStayLayout found under the
     * horizontalProgressLayout id, which is looked up but not kept.
     */
    public final IndicatorSeekBar horizontalProgress;
    public final FrameLayout imageFrameLayout;
    public final ImageView infoImageView;
    public final MaterialButton pasteButton;
    public final TextInputEditText textInputEditText;
    public final TextInputLayout textinputLayout;
    public final CircleImageView thumbnailImageView;
    public final ProgressBar waitProgressBar;

    /**
     * Parameter order fixes which view lands in which field: imageView1 is discarded and only the
     * second ImageView becomes infoImageView.
     */
    public SettingsBinding(ConstraintLayout constraintLayout, TextView textView1, MaterialButton materialButton1, Guideline guidelineStart, IndicatorSeekBar indicatorSeekBar, IndicatorStayLayout indicatorStayLayout, FrameLayout rootLayout, ImageView imageView1, ImageView imageView, TextView textView2, MaterialButton materialButton2, TextView textView3, TextInputEditText textInputEdit, TextInputLayout textInputLay, Guideline guidelineEnd, CircleImageView circleImageView, ProgressBar progressIndic) {
        this.chooseVideoButton = materialButton1;
        this.horizontalProgress = indicatorSeekBar;
        // imageFrameLayout is the FrameLayout argument, not the ConstraintLayout passed first.
        this.imageFrameLayout = rootLayout;
        this.infoImageView = imageView;
        // pasteButton is the second MaterialButton; swapping the two button arguments swaps
        // chooseVideoButton and pasteButton.
        this.pasteButton = materialButton2;
        this.textInputEditText = textInputEdit;
        this.textinputLayout = textInputLay;
        this.thumbnailImageView = circleImageView;
        // waitProgressBar comes from the last argument, so adding a parameter before it shifts
        // this assignment unless bind is updated the same way.
        this.waitProgressBar = progressIndic;
    }

    /**
     * Each findViewById result is cast to its parameter type at this call, so a view whose id
     * matches but whose class differs throws ClassCastException, while a missing id passes null
     * through.
     */
    public static SettingsBinding bind(View rootView) {
        // backgroundImageView fills imageView1 and infoImageView fills imageView, so swapping
        // those two ids changes which image the infoImageView field points at.
        return new SettingsBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.appTitleTextView),
                rootView.findViewById(R.id.chooseVideoButton), rootView.findViewById(R.id.startGuideline),
                rootView.findViewById(R.id.horizontalProgress), rootView.findViewById(R.id.horizontalProgressLayout),
                rootView.findViewById(R.id.imageFrameLayout), rootView.findViewById(R.id.backgroundImageView),
                rootView.findViewById(R.id.infoImageView), rootView.findViewById(R.id.orTextView),
                rootView.findViewById(R.id.pasteButton), rootView.findViewById(R.id.rankTextView),
                rootView.findViewById(R.id.textInputEditText), rootView.findViewById(R.id.textinputLayout),
                rootView.findViewById(R.id.endGuideline), rootView.findViewById(R.id.thumbnailImageView),
                rootView.findViewById(R.id.waitProgressBar));
    }
}
