/*
 * Holds a local URI with the Context used to open it.
 */
package app.thumbnail

import android.content.Context
import android.net.Uri

class LocalUriSource(val context: Context, val uri: Uri)
