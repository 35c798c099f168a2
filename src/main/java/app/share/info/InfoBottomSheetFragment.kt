/*
 * Presents an info card in a bottom sheet that opens at screen height, with a title, an image and
 * a share button. onCreateView finds the views by hand and wraps them in a CardBinding.
 * onViewCreated then wires the button and the image to one listener class, told apart by an index.
 * The button forwards to the parent fragment's ShareCallback when that parent implements it. The
 * image opens a video link, first in the TikTok app and then in any app that handles the link.
 */
package app.share.info

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CardBinding
import com.dramevik.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class InfoBottomSheetFragment : BottomSheetDialogFragment() {
    private lateinit var binding: CardBinding
    private var shareCallback: ShareCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Open the sheet at full screen height
            setOnShowListener { dialog ->
                val bottomSheet =
                    (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                // The cast to View throws if the sheet container is not found; peekHeight is set
                // to the whole display height in pixels, so the sheet opens fully.
                BottomSheetBehavior.from(bottomSheet as View).peekHeight =
                    Resources.getSystem().displayMetrics.heightPixels
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked, not the activity; if it does not implement
        // ShareCallback, the field stays null and share taps only log.
        if (parentFragment is ShareCallback)
            shareCallback = parentFragment as ShareCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.bottom_sheet_dialog_info, container, false)
        // Each lookup fails at once with a NullPointerException that names the missing ID.
        val title = v.findViewById<TextView>(R.id.bottom_info_title_text_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.bottom_info_title_text_view)
            )
        val image = v.findViewById<ImageView>(R.id.info_image_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.info_image_view)
            )
        val button = v.findViewById<Button>(R.id.info_share_button)
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.info_share_button)
            )
        // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
        binding = CardBinding(v as ConstraintLayout, title, image, button)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is assigned in onCreateView, which runs first; index 0 selects the share branch,
        // and 1 selects the link branch.
        binding.button.setOnClickListener(iShareClickListener(0, this))
        binding.image.setOnClickListener(iShareClickListener(1, this))
    }

    override fun getTheme(): Int {
        // Applies the custom style to the dialog built in onCreateDialog.
        return R.style.CustomBottomSheetDialog
    }

    class iShareClickListener(
        private val index: Int,
        private val fragment: InfoBottomSheetFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    Timber.d("share clicked")
                    fragment.shareCallback?.onVideoShareRequested()
                }
                else -> {
                    val tikTokVideoUrl =
                        "https://www.tiktok.com/@exampleuser/video/1000000000000000000"
                    val uri = Uri.parse(tikTokVideoUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.zhiliaoapp.musically") // Specify TikTok package name
                    // startActivity throws ActivityNotFoundException when no installed app matches
                    // the package-restricted intent.
                    try {
                        fragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // If TikTok app is not installed, open TikTok website
                        intent.setPackage(null)
                        try {
                            fragment.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // Log if TikTok cannot be opened
                            Timber.e("cant open tiktok link $tikTokVideoUrl")
                        }
                    }
                }
            }
        }

    }
}
