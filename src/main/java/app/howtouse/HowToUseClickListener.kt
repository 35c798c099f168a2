/*
 * Routes clicks from the how-to-use screen to one of four actions, chosen by a fixed index:
 * showing an info bottom sheet, copying a fixed hashtag string to the clipboard, sharing the
 * bundled video, or opening a fixed web link. Each instance handles one action for its whole life.
 * Every branch casts host to HowToUseFragment, so the host must be that fragment.
 */
package app.howtouse

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.share.info.InfoBottomSheetFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber

class HowToUseClickListener(
    private val index: Int,
    private val host: Any
) : View.OnClickListener {
    /**
     * These are the index values that HowToUseFragment passes in; any other value reaches the else
     * branch and throws.
     */
    companion object {
        const val INFO_CLICK = 0
        const val COPY_TAGS_CLICK = 1
        const val SHARE_VIDEO_VIEW = 2
        const val VIDEO_SHARE_CLICK = 3
    }

    override fun onClick(v: View?) {
        when (index) {
            INFO_CLICK -> {
                Firebase.analytics.logEvent("how_to_use_info_click", Bundle())
                InfoBottomSheetFragment().show((host as HowToUseFragment).childFragmentManager, "blah")
            }
            COPY_TAGS_CLICK -> {
                Toast.makeText((host as HowToUseFragment).requireContext(), "copied", Toast.LENGTH_LONG).show()
                // host needs no second cast here, because the cast on the Toast line narrows it
                // for the rest of this branch.
                val myClipboard =
                    host.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val myClip = ClipData.newPlainText(
                    "copied hashtags",
                    "#foryou #foryouapp #paravoce #daily_foryou #viral #foryousecret #parati #fyp"
                )
                myClipboard.setPrimaryClip(myClip)
                Firebase.analytics.logEvent("htu_copy_hashtags_clicked", Bundle())
            }
            SHARE_VIDEO_VIEW -> {
                (host as HowToUseFragment).copyVideoAndShare()
            }
            VIDEO_SHARE_CLICK -> {
                Timber.d("onclickeedd")
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://vm.tiktok.com/ZSJQKct2h/")
                    ).apply {
                        // The link targets one installed app first. If that app is missing, the
                        // catch clears the package so any app that handles the link can open it,
                        // and a second failure is only logged.
                        setPackage("com.zhiliaoapp.musically")
                    }
                try {
                    (host as HowToUseFragment).startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    intent.setPackage(null)
                    try {
                        (host as HowToUseFragment).startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e("cant open tiktok link https://vm.tiktok.com/ZSJQKct2h/")
                    }
                }

            }
            else -> throw NullPointerException()
        }
    }
}
