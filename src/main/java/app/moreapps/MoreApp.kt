/*
 * Holds one listed app: its shown title, store package id, drawable image and event name.
 */
package app.moreapps

import androidx.annotation.DrawableRes

data class MoreApp(
    val title: String,
    val packageName: String,
    @DrawableRes val image: Int,
    val name: String
)
