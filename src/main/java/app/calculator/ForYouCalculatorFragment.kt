/*
 * Lets the user pick a local video, paste a link or receive a shared link, shows a thumbnail for
 * it and then animates a progress bar to a value returned by fetchPercentage. Each entry point
 * (chooser result, clipboard paste, shared intent text) wraps its input in a LoadUriAction and
 * stores it in pendingAction. It then either shows a loaded interstitial, whose dismiss listener
 * runs the pending action, or calls executePendingAction directly. That method validates the
 * input, loads the thumbnail and fetches the result on the IO dispatcher, and updates views back
 * on the main thread. Coroutine failures go to one shared handler that toasts and logs.
 */
package app.calculator

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.percentage.ads.InterstitialAdManager
import app.percentage.ads.InterstitialDismissListener
import app.dialog.InfoDialogFragment
import app.thumbnail.LocalUriSource
import app.thumbnail.UrlSource
import app.thumbnail.getImageBitmap
import app.ui.binding.SettingsBinding
import app.di.api.VideoRankService
import com.dramevik.app.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ForYouCalculatorFragment : HiltFragmentBase(R.layout.fragment_for_you_calculator) {

    /**
     * Outcome of fetchPercentage; because the class is sealed, the when in executePendingAction
     * covers both subclasses without an else branch.
     */
    sealed class DownloadState {
        class Failure : DownloadState() {
            companion object {
                /**
                 * Failure carries no data, so this single shared instance can stand for every
                 * failure.
                 */
                val instance: Failure = Failure()
            }
        }

        /**
         * Used as the end value of the bar animation, which always starts from 0f.
         */
        class Progress(val progress: Float) : DownloadState()
    }

    /**
     * Assigned inside the coroutine launched in onCreate; any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var interstitialAdManager: InterstitialAdManager

    @Inject
    lateinit var percentageDao: PercentageDao

    @Inject
    lateinit var videoRankService: VideoRankService

    private lateinit var binding: SettingsBinding

    /**
     * One listener class serves several views, and the index picks the behaviour: 0 opens the
     * document chooser, 1 shows the info dialog, and every other value pastes from the clipboard.
     */
    class ClickHandler(
        private val index: Int,
        private val fragment: ForYouCalculatorFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> {
                    val intent = Intent()
                    intent.type = "image/*"
                    // The resource array is passed as EXTRA_MIME_TYPES to limit which MIME types
                    // the chooser offers beyond the single type set above.
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, fragment.resources.getStringArray(R.array.valid_media_type))
                    intent.action = Intent.ACTION_OPEN_DOCUMENT
                    val chooseFile = Intent.createChooser(intent, "Select Video")

                    // The picked document comes back through onActivityResult, which compares
                    // against this same request code.
                    fragment.startActivityForResult(chooseFile, SELECT_VIDEO_REQUEST_CODE)
                }
                1 -> {
                    val infoDialog = InfoDialogFragment()
                    infoDialog.show(fragment.childFragmentManager, "info")
                }
                else -> {
                    // Indexes 2, 3 and 4, used by the paste button and both text-field views in
                    // onViewCreated, all end up here.
                    fragment.pasteFromClipboard()
                }
            }
        }

    }

    /**
     * Installed in every coroutine this fragment launches, so an uncaught exception from loading
     * or fetching does not crash the app.
     */
    private class ExceptionHandler(private val fragment: ForYouCalculatorFragment) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(
            CoroutineExceptionHandler
        ) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // requireContext throws once the fragment is detached, so the toast is skipped then;
            // the exception is logged either way.
            if (fragment.isAdded) {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.no_internet_error),
                    Toast.LENGTH_LONG
                ).show()
            }
            Timber.e(exception)
        }
    }

    private val exceptionHandler = ExceptionHandler(this)
    /**
     * Holds the action waiting for the interstitial to close; the dismiss listener in onCreate
     * reads it with !!.
     */
    private var pendingAction: UriAction? = null

    /**
     * A null bitmap still makes the view visible but leaves it with no image.
     */
    private fun showThumbnail(bitmap: Bitmap?) {
        binding.thumbnailImageView.visibility = View.VISIBLE
        binding.thumbnailImageView.setImageBitmap(bitmap)
    }

    private fun pasteFromClipboard() {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // An empty clipboard or a non-text clip yields "", which later fails URL validation and
        // shows the "not found" toast.
        val text = clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
        FirebaseAnalytics.getInstance(requireContext()).logEvent("paste_clicked", null)
        val action = UriAction.LoadUriAction(UriType.PASTE, text)
        // Must be stored before showAd, because the dismiss callback runs whatever is pending at
        // that moment.
        pendingAction = action

        if (interstitialAdManager.isAdLoaded()) {
            interstitialAdManager.showAd(requireActivity())
        } else {
            executePendingAction(action)
        }
    }

    private fun executePendingAction(uriAction: UriAction) {
        // Cleared before the work starts, so pendingAction only ever holds an action that has not
        // yet begun.
        pendingAction = null
        lifecycleScope.launch(exceptionHandler) {
            binding.imageFrameLayout.visibility = View.VISIBLE
            binding.waitProgressBar.visibility = View.VISIBLE
            // Resource id 0 clears any thumbnail left from a previous run while the spinner shows.
            binding.thumbnailImageView.setImageResource(0)

            // Only LoadUriAction carries a uri and type; any other action stops here.
            if (uriAction !is UriAction.LoadUriAction) {
                return@launch
            }
            var videoUri = uriAction.uri.toUri()

            when (uriAction.uriType) {
                UriType.LOCAL -> {
                    if (URLUtil.isValidUrl(videoUri.toString())) {
                        val source = LocalUriSource(
                            requireContext(),
                            videoUri
                        )
                        // Bitmap decoding runs on the IO dispatcher; the result is applied to the
                        // view after resuming on the main thread.
                        val result = withContext(Dispatchers.IO) {
                            source.getImageBitmap()
                        }
                        showThumbnail(result)
                    } else {
                        Toast.makeText(requireContext(), "something went wrong :(", Toast.LENGTH_LONG).show()
                        binding.waitProgressBar.visibility = View.GONE
                        return@launch
                    }
                }
                UriType.PASTE, UriType.SHARED -> {
                    // Pasted and shared text must parse as a URL first; for example an empty paste
                    // fails here and hides the spinner.
                    if (!URLUtil.isValidUrl(videoUri.toString())) {
                        Firebase.analytics.logEvent("not_valid_url", null)
                        Toast.makeText(requireContext(), "tiktok link not found", Toast.LENGTH_LONG).show()
                        binding.waitProgressBar.visibility = View.GONE
                        return@launch
                    }

                    var urlIsOk = false
                    // The host passes if it contains any configured entry as a substring, e.g.
                    // host "m.example.com" passes for entry "example.com"; a URI with no host
                    // leaves urlIsOk false.
                    videoUri.host?.let {
                        for (validUrl in resources.getStringArray(R.array.valid_host_names)) {
                            if (it.contains(validUrl)) {
                                urlIsOk = true
                                break
                            }
                        }
                    }

                    if (!urlIsOk) {
                        Firebase.analytics.logEvent("not_valid_hostname", null)
                        Toast.makeText(requireContext(), "tiktok link not found", Toast.LENGTH_LONG).show()
                        binding.waitProgressBar.visibility = View.GONE
                        return@launch
                    }

                    // Separate event names let analytics tell shared links from pasted ones; both
                    // carry the full URL.
                    val eventName = if (uriAction.uriType == UriType.SHARED) "share_valid_url" else "paste_valid_url"
                    Firebase.analytics.logEvent(eventName, bundleOf(Pair("url", videoUri.toString())))
                    // Echoes the accepted link into the input field so the user sees what is being
                    // processed.
                    binding.textInputEditText.setText(videoUri.toString())

                    // UrlSource gets the original string, not the parsed Uri, while the fetch
                    // below uses videoUri.
                    val source = UrlSource(requireActivity(), uriAction.uri)
                    val result = withContext(Dispatchers.IO) {
                        source.getImageBitmap()
                    }
                    showThumbnail(result)
                }
            }

            // Runs for both LOCAL and PASTE/SHARED once the thumbnail step has finished. Any early
            // return above skips it and hides the wait spinner itself.
            when (val state = withContext(Dispatchers.IO) { fetchPercentage(this@ForYouCalculatorFragment, videoUri) }) {
                is DownloadState.Failure -> {
                    Toast.makeText(requireContext(), "check your internet connection", Toast.LENGTH_LONG).show()
                }
                is DownloadState.Progress -> {
                    val animation: Animation = ProgressAnimation(binding.horizontalProgress, 0f, state.progress)
                    // Random.nextLong excludes the upper bound, so the bar fills over 2000 to 4999
                    // ms.
                    animation.duration = Random.nextLong(2000L, 5000L)
                    animation.setAnimationListener(AnimationLogListener())
                    binding.imageFrameLayout.startAnimation(animation)
                }
            }
            // Hidden here when the result branch completes; an exception caught by the handler
            // leaves the spinner showing.
            binding.waitProgressBar.visibility = View.GONE
        }
    }

    /**
     * Each outcome is reported under the "select_video_result" event, with success 0 or 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleScope.launch(exceptionHandler) {
            if (resultCode != Activity.RESULT_OK) {
                FirebaseAnalytics.getInstance(requireContext()).logEvent(
                    "select_video_result", bundleOf(
                        Pair("success", 0L),
                        Pair("reason", "result not ok")
                    )
                )
                return@launch
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                FirebaseAnalytics.getInstance(requireContext()).logEvent(
                    "select_video_result", bundleOf(
                        Pair("success", 0L),
                        Pair("reason", "result canceled")
                    )
                )
                Timber.d("result canceled")
                return@launch
            }

            if (requestCode != SELECT_VIDEO_REQUEST_CODE) {
                return@launch
            }

            // With no returned data uri nothing further happens and no analytics event is sent.
            data?.data?.let { uri ->
                val action = UriAction.LoadUriAction(UriType.LOCAL, uri.toString())
                pendingAction = action
                FirebaseAnalytics.getInstance(requireContext()).logEvent(
                    "select_video_result",
                    bundleOf(
                        Pair("success", 1L),
                        Pair("url", action.uri)
                    )
                )

                if (interstitialAdManager.isAdLoaded()) {
                    interstitialAdManager.showAd(requireActivity())
                } else {
                    executePendingAction(action)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope dispatches on Dispatchers.Main.immediate, and the block never suspends,
        // so the manager is assigned before onCreate returns.
        lifecycleScope.launch(exceptionHandler) {
            interstitialAdManager = InterstitialAdManager(
                getString(R.string.calculator_ad_unit),
                requireActivity(),
                object : InterstitialDismissListener {
                    override fun onDismissed() {
                        Timber.d("interstitial dismissed")
                        // Runs the action that was stored just before showAd was called.
                        executePendingAction(pendingAction!!)
                    }
                }
            )
        }
    }

    /**
     * Ensures the text of the launching intent is handled only once per fragment instance, not on
     * every resume.
     */
    private var isFirstResume: Boolean = true

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
            Pair(FirebaseAnalytics.Param.SCREEN_NAME, "calculator fragment"),
            Pair(FirebaseAnalytics.Param.SCREEN_CLASS, "ForYouCalculatorFragment")
        ))

        if (isFirstResume) {
            isFirstResume = false
            // Text shared into the activity arrives as EXTRA_TEXT; anything that is not a valid
            // URL is silently ignored.
            val intentExtraText = requireActivity().intent.getStringExtra(Intent.EXTRA_TEXT)
            if (intentExtraText != null && URLUtil.isValidUrl(intentExtraText)) {
                val action = UriAction.LoadUriAction(UriType.SHARED, requireNotNull(intentExtraText))
                pendingAction = action

                if (interstitialAdManager.isAdLoaded()) {
                    interstitialAdManager.showAd(requireActivity())
                } else {
                    executePendingAction(action)
                }
            }
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // Binding is created here, so executePendingAction and showThumbnail must not run before
        // the view exists.
        binding = SettingsBinding.bind(v)

        binding.apply {
            // initialIndex is 0, so the choose button opens the document chooser.
            chooseVideoButton.setOnClickListener(ClickHandler(initialIndex, this@ForYouCalculatorFragment))
            infoImageView.setOnClickListener(ClickHandler(1, this@ForYouCalculatorFragment))
            pasteButton.setOnClickListener(ClickHandler(2, this@ForYouCalculatorFragment))
            textinputLayout.setOnClickListener(ClickHandler(3, this@ForYouCalculatorFragment))
            textInputEditText.setOnClickListener(ClickHandler(4, this@ForYouCalculatorFragment))
        }
    }

    companion object {
        /**
         * Index passed to ClickHandler for the choose-video button.
         */
        const val initialIndex = 0

        // request code of the video chooser
        private const val SELECT_VIDEO_REQUEST_CODE = 5
    }
}
