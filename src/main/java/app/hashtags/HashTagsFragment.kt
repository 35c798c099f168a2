/*
 * Shows two tag clouds backed by the view model's selectedTags and availableTags lists, moves a
 * tapped tag from one list to the other, and copies one cloud's tags to the clipboard. Each
 * LiveData feeds one HashtagView: selectedTags feeds the view with id hashTagView, and
 * availableTags feeds selectedHashTagView. A tap handler edits a list in place and then reassigns
 * it, which reruns the observers and redraws both clouds. The copy button logs an analytics event.
 * It then copies at once, or shows a loaded interstitial and copies only after that ad is
 * dismissed.
 */
package app.hashtags

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.percentage.ads.InterstitialAdManager
import app.percentage.ads.InterstitialDismissListener
import com.dramevik.app.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.greenfrvr.hashtagview.HashtagView
import timber.log.Timber

class HashTagsFragment : Fragment(R.layout.fragment_hash_tags) {

    companion object {
        /**
         * Passed to HashtagSelectionListener, index 0 makes a tap move the tag from selectedTags
         * to availableTags, and any other index moves it the other way.
         */
        const val defaultIndex = 0
        private fun copyHashtagsToClipboard(fragment: HashTagsFragment, hashtagView: HashtagView) {
            // requireContext throws IllegalStateException if the fragment is no longer attached,
            // which can happen when this runs after an ad is dismissed.
            Toast.makeText(fragment.requireContext(), "copied", Toast.LENGTH_LONG).show()
            val clipboard =
                fragment.requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The list's toString gives a bracketed, comma-separated form, so ["#fyp", "#viral"]
            // becomes "[#fyp, #viral]", then "#fyp, #viral" once the brackets are cut, and "#fyp
            // #viral" once the commas are removed.
            var string = hashtagView.getData<String>().toString()
            if (string.length >= 2 && string.startsWith("[") && string.endsWith("]")) {
                string = string.substring(1, string.length - 1)
            }
            // Every comma is removed, including any comma inside a tag.
            val clip = ClipData.newPlainText("copied hashtags", string.replace(",", ""))
            clipboard.setPrimaryClip(clip)
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so the lists outlive configuration changes and are
     * shared by the observers and the tap listeners.
     */
    val viewModel: HashTagsViewModel by viewModels()
    /**
     * Assigned in onCreate, which runs before onViewCreated, so the copy button's handler finds it
     * set.
     */
    lateinit var interstitialAdManager: InterstitialAdManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val hashtagView = view.findViewById<HashtagView>(R.id.hashTagView)
        hashtagView.setVerticalGravity(Gravity.CENTER_VERTICAL)
        val selectedHashtagView = view.findViewById<HashtagView>(R.id.selectedHashTagView)
        selectedHashtagView.setVerticalGravity(Gravity.CENTER_VERTICAL)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed and delivers
        // the current list again to a newly created view.
        viewModel.selectedTags.observe(
            viewLifecycleOwner,
            HashtagListObserver(defaultIndex, hashtagView)
        )
        viewModel.availableTags.observe(
            viewLifecycleOwner,
            HashtagListObserver(1, selectedHashtagView)
        )
        hashtagView.addOnTagClickListener(
            HashtagSelectionListener(
                defaultIndex,
                this
            )
        )
        // Taps in this cloud take the listener's else branch, which moves the tag into
        // selectedTags.
        selectedHashtagView.addOnTagClickListener(HashtagSelectionListener(1, this))
        view.findViewById<Button>(R.id.copyButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The analytics parameter joins the tags with commas, while the clipboard text
                // separates them with spaces.
                Firebase.analytics.logEvent("copy_hashtags_clicked",
                    Bundle().apply {
                        putString(
                            "hashtags", selectedHashtagView.getData<String>()
                                .joinToString(",") { it })
                    }
                )
                // When the ad is shown, copying waits for the dismiss listener set up in onCreate;
                // otherwise it happens right away.
                if (interstitialAdManager.isAdLoaded())
                    interstitialAdManager.showAd(requireActivity())
                else copyHashtagsToClipboard(this@HashTagsFragment, selectedHashtagView)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "hash tags fragment")
            param(FirebaseAnalytics.Param.SCREEN_CLASS, "HashTagsFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interstitialAdManager = InterstitialAdManager(
            getString(R.string.copy_ad_unit),
            requireActivity(),
            object : InterstitialDismissListener {
                override fun onDismissed() {
                    // The view is looked up when the ad is dismissed rather than captured earlier,
                    // because it may have been destroyed or recreated while the ad was showing;
                    // with no view, nothing is copied and an error is logged.
                    val hashtagView =
                        view?.findViewById<HashtagView>(R.id.selectedHashTagView)
                    if (hashtagView != null) copyHashtagsToClipboard(
                        this@HashTagsFragment,
                        hashtagView
                    ) else Timber.e(Throwable("Something went wrong"))
                }
            })
    }

    class HashtagListObserver(
        private val index: Int,
        private val hashtagView: HashtagView
    ) :
        Observer<MutableList<String>> {
        /**
         * setData replaces the cloud's tags with the new list, and requestLayout follows so the
         * cloud is measured again for the new tag count.
         */
        override fun onChanged(value: MutableList<String>?) {
            hashtagView.setData(value)
            hashtagView.requestLayout()
        }

    }

    class HashtagSelectionListener(
        private val index: Int,
        private val fragment: HashTagsFragment
    ) :
        HashtagView.TagsClickListener {
        /**
         * The cast throws ClassCastException if the clicked item is not a String.
         */
        override fun onItemClicked(item: Any?) {
            when (index) {
                defaultIndex -> {
                    val tag = item as String
                    val selected = fragment.viewModel.selectedTags.value
                    // The list is edited in place and then reassigned, because setting value
                    // notifies the observers even when it is the same list object; remove drops
                    // only the first matching tag.
                    selected?.remove(tag)
                    fragment.viewModel.selectedTags.value = selected
                    val available = fragment.viewModel.availableTags.value
                    available?.add(tag)
                    // availableTags starts with no value, so the first tap here creates it holding
                    // only the tapped tag; add does not check for duplicates.
                    fragment.viewModel.availableTags.value = available ?: mutableListOf(tag)
                }
                else -> {
                    val tag = item as String
                    val selected = fragment.viewModel.selectedTags.value
                    selected?.add(tag)
                    // If selectedTags has no value, a new list holding only this tag takes its
                    // place.
                    fragment.viewModel.selectedTags.value = selected ?: mutableListOf(tag)
                    val available = fragment.viewModel.availableTags.value
                    available?.remove(tag)
                    // A null availableTags is replaced with an empty list, so it is never left
                    // null.
                    fragment.viewModel.availableTags.value = available ?: mutableListOf()
                }
            }

        }
    }

}
