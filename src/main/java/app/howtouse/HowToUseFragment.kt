/*
 * Plays a muted, looping instruction video from the app's raw resources and lets the user share
 * that video with other apps. The ExoPlayer instance lives from onAttach to onDestroy, while the
 * binding is recreated in each onViewCreated, which attaches the existing player and wires four
 * HowToUseClickListener instances to the layout's views. Sharing copies the raw video into the
 * cache directory once, exposes it through a FileProvider URI and sends it with ACTION_SEND. It is
 * reached either from a click listener or through the ShareCallback entry point.
 */
package app.howtouse

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.dramevik.app.R
import app.ui.binding.PlayerBinding
import app.share.info.ShareCallback
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class HowToUseFragment : Fragment(R.layout.fragment_how_to_use), ShareCallback {
    companion object {
        const val DEFAULT_MODE = 0
    }

    // So called Lateinit so we dont have to handle nulls everywhere
    private lateinit var binding: PlayerBinding
    /**
     * This is nullable because it exists only between onAttach and onDestroy; every use goes
     * through ?. so calls after release do nothing.
     */
    private var player: SimpleExoPlayer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        // The player is built here so that one instance outlives view recreation, and because
        // onAttach runs before onViewCreated it is already set when the view binds it.
        player = SimpleExoPlayer.Builder(context)
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.d("onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = PlayerBinding.bind(view)

        binding.thumbnail.setOnClickListener(
            HowToUseClickListener(
                HowToUseClickListener.INFO_CLICK,
                this,
            )
        )

        binding.nextButton.setOnClickListener(
            HowToUseClickListener(
                HowToUseClickListener.COPY_TAGS_CLICK,
                this)
        )


        binding.prevButton.setOnClickListener(
            HowToUseClickListener(
                HowToUseClickListener.SHARE_VIDEO_VIEW,
                this,
            )
        )

        // videoSurfaceView may be null, and in that case the video share action gets no listener.
        binding.player.videoSurfaceView?.setOnClickListener(
            HowToUseClickListener(
                HowToUseClickListener.VIDEO_SHARE_CLICK,
                this)
        )

        // now lets actually init the player
        binding.player.apply {
            useController = false // to false for disabling

            // start the video player immediately as the
            // view is now rendered which parents the video view
            this.player = this@HowToUseFragment.player
            this.player?.playWhenReady = true

            // The android.resource scheme resolves this path against this app's package, so the
            // item that plays is the one under the video's generated id.
            val uriString = buildString {
                append("android.resource://")
                append("${requireContext().packageName}/")
                append(R.raw.foryou_how_to_use)
            }

            this.player?.let {
                val headers = HashMap<String, String>()
                it.setMediaItem(
                    MediaItem.Builder()
                        .setUri(uriString)
                        .setDrmLicenseRequestHeaders(headers)
                        .build()
                )
            }
            // prepare starts loading the media item. Since playWhenReady is true, playback begins
            // once the item is ready, and REPEAT_MODE_ALL replays it without end.
            this.player?.prepare()
            this.player?.playWhenReady = true
            this.player?.repeatMode = Player.REPEAT_MODE_ALL
            this.player?.setVolume(0.0F) // muted
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Timber.d("onViewStateRestored")
    }

    fun copyVideoAndShare() {
        val videoFile = File(requireContext().cacheDir, "gotoforyou.mp4")
        Timber.d("videofile path = ${videoFile.path}")
        // The copy is made only when the file is absent; later calls reuse the existing file
        // without checking its contents.
        if (!videoFile.exists()) {
            Timber.d("videofile not exists")
            requireContext().cacheDir.mkdirs()
            val input: InputStream = resources.openRawResource(R.raw.foryou_how_to_use)
            val ouput: OutputStream = FileOutputStream(videoFile)
            input.use {
                ouput.use {
                    // This copies in 8 KiB chunks (1024 * 8 = 8192 bytes). read returns -1 at the
                    // end of the stream, which ends the loop, and use closes both streams even if
                    // a write throws.
                    val bytes = ByteArray(1024 * 8)
                    var read = input.read(bytes)
                    while (read >= 0) {
                        ouput.write(bytes, 0, read)
                        read = input.read(bytes)
                    }
                }
            }
        }

        // The authority must match a FileProvider declared with this package name plus the
        // .share_provider suffix, and that provider must expose the cache path, or getUriForFile
        // throws IllegalArgumentException.
        val videoUri = FileProvider
            .getUriForFile(
                requireContext(),
                "${requireContext().packageName}.share_provider",
                videoFile
            )
        val shareVideoIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, videoUri)
            type = "video/*"
            setPackage("com.zhiliaoapp.musically")
        }
        try {
            startActivity(shareVideoIntent)
            Firebase.analytics.logEvent("share_tiktok_success", Bundle())
        } catch (e: ActivityNotFoundException) {
            Firebase.analytics.logEvent("tiktok_app_not_found", Bundle())
            shareVideoIntent.setPackage(null)
            startActivity(
                shareVideoIntent
            )
            Firebase.analytics.logEvent("share_success", Bundle())
        }
    }


    override fun onPause() {
        Timber.d("onPause")
        // This only pauses playback; the player is kept, so onResume continues from the same
        // position.
        player?.playWhenReady = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        player?.playWhenReady = true

    }

    override fun onStop() {
        Timber.d("onStop")
        super.onStop()
    }

    override fun onDestroy() {
        Timber.d("onDestroy")

        // Nulling the field after release turns every later ?. call on the player into a no-op.
        player?.playWhenReady = false
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
    }

    override fun onDetach() {
        Timber.d("onDetach")
        super.onDetach()
    }

    /**
     * This runs the same copy-and-share path as the SHARE_VIDEO_VIEW click.
     */
    override fun onVideoShareRequested() {
        copyVideoAndShare()
    }

}
