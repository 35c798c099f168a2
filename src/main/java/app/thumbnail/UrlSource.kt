/*
 * Holds a web page URL with the Context Glide loads through.
 */
package app.thumbnail

import android.content.Context

class UrlSource(val context: Context, val url: String)
