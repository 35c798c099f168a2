/*
 * Describes a deferred store navigation; its one subtype holds the package to open.
 */
package app.moreapps

sealed class PlayStoreAction {
    data class OpenPlayStoreAction(val packageName: String) : PlayStoreAction()
}
