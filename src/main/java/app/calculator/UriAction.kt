/*
 * Sealed action type carrying a URI string together with its source type.
 */
package app.calculator

sealed class UriAction {
    data class LoadUriAction(val uriType: UriType, val uri: String) : UriAction()
}
