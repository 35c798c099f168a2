/*
 * Returns a percentage for a video, first from the Room cache matched on URI path, otherwise from
 * videoRankService, storing the fetched value. Cache hits wait 1.5 s and fetches wait 1 s before
 * the call. Any exception from the fetch returns the shared Failure instance, while a null path on
 * the fetch branch throws.
 */
package app.calculator

import android.net.Uri
import kotlinx.coroutines.delay
import timber.log.Timber

suspend fun fetchPercentage(
    repository: ForYouCalculatorFragment,
    selectedVideoUri: Uri
): ForYouCalculatorFragment.DownloadState {
    val item = repository.percentageDao.getAllPercentages().firstOrNull { it.uriPath == selectedVideoUri.path }

    if (item != null) {
        delay(1500)

        return ForYouCalculatorFragment.DownloadState.Progress(item.percentage)
    }

    val percentage = try {
        delay(1000)

        repository.videoRankService.getRank().toFloat()
    } catch (e: Exception) {
        Timber.e(e)

        return ForYouCalculatorFragment.DownloadState.Failure.instance
    }

    // Only the fetch is guarded; caching the result is not
    repository.percentageDao.insertPercentages(CachedPercentage(selectedVideoUri.path!!, percentage))

    return ForYouCalculatorFragment.DownloadState.Progress(percentage)
}
