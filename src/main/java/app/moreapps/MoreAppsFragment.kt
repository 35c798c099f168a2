/*
 * Lists a fixed set of three apps. When one is tapped, it logs an analytics event and opens that
 * app's store page. The tapped package is kept in pendingAction. If an interstitial ad is loaded,
 * the ad is shown first and the ad manager's callback opens the store afterward; otherwise the
 * store opens at once. openPlayStore tries the market scheme, falls back to the web URL when no
 * activity handles it, and then clears pendingAction.
 */
package app.moreapps

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.percentage.ads.InterstitialAdManager
import app.ui.binding.ListBinding
import com.dramevik.app.R
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber

class MoreAppsFragment : Fragment(R.layout.fragment_more_apps) {

    private lateinit var binding: ListBinding

    /**
     * Set on each tap and cleared after a store launch; the ad callback reads it, so it must be
     * set before showAd is called.
     */
    private var pendingAction: PlayStoreAction? = null
    private lateinit var interstitialAdManager: InterstitialAdManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ListBinding.bind(view)

        // Runs the action that was deferred while the interstitial ad was shown
        interstitialAdManager = InterstitialAdManager(
            getString(R.string.go_to_play_store_ad_unit),
            requireContext()
        ) {
            pendingAction?.let { openPlayStore(it) } ?: Timber.d("pending action is null WTF?")
        }

        with(binding.recyclerView) {
            adapter = MoreAppAdapter().apply {
                submitList(
                    arrayListOf(
                        MoreApp(
                            "Daily ForYou",
                            "com.yyyy.dailyboost.tk2",
                            R.drawable.daily_foryou_ic,
                            "daily_foryou"
                        ),
                        MoreApp(
                            "ForYou Trick",
                            "com.dramevik.booster",
                            R.drawable.trick_logo,
                            "foryou_trick"
                        ),
                        MoreApp(
                            "Wall Picture",
                            "com.zhiliao.musically.livewallpaper",
                            R.drawable.wall_pic_ic,
                            "tiktok_wall_picture"
                        )
                    )
                )
                listener = object : OnMoreAppClickListener {
                    override fun onMoreAppClick(app: MoreApp) {
                        // The event name comes from the entry's name; for example, daily_foryou
                        // gives app_daily_foryou_clicked.
                        Firebase.analytics.logEvent("app_${app.name}_clicked", null)

                        pendingAction = PlayStoreAction.OpenPlayStoreAction(app.packageName)
                        // With no ad ready, the store opens directly from the pending action, so
                        // the tap does not wait for an ad.
                        if (interstitialAdManager.isAdLoaded()) {
                            interstitialAdManager.showAd(requireActivity())
                        } else {
                            openPlayStore(pendingAction)
                        }
                    }
                }
            }
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
    }

    private fun openPlayStore(action: PlayStoreAction?) {
        when (action) {
            is PlayStoreAction.OpenPlayStoreAction -> {

                // The market URI needs an installed app that handles it; without one,
                // startActivity throws ActivityNotFoundException and the https store page is
                // opened instead.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${action.packageName}")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${action.packageName}")
                        )
                    )
                }

                // Clearing the action here means a later ad callback finds null and does not open
                // the same page again.
                pendingAction = null
            }
            // Reached when the ad callback fires with no pending tap, so nothing opens.
            null -> {}
        }
    }
}
